// Stands in for the game: a dedicated server and its client with one player, in this JVM, one action a line from standard input.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_310 client = new class_310();
    private final class_3222 player = new class_3222(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)));

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Launcher game = new Launcher();
        game.loadMod();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println("> " + line);
            game.play(line.trim());
        }
    }

    /** Runs the mod's entrypoints that fabric.mod.json names, as Fabric does, then has the server build its commands. */
    private void loadMod() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader manifest = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(manifest).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Unlike Fabric, which runs client entrypoints only in a client and server ones only on a
        // dedicated server, both kinds run here in one JVM, and entrypoints listed under "main"
        // are never run.
        for (JsonElement className : entrypoints.getAsJsonArray("server")) {
            ((DedicatedServerModInitializer) newInstance(className)).onInitializeServer();
        }
        for (JsonElement className : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) newInstance(className)).onInitializeClient();
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
    }

    private static Object newInstance(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private void play(String line) {
        int frames = client.frames;
        String[] words = line.split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> join();
            case "leave" -> {
                ClientPlayNetworking.setConnection(null);
                client.method_1507(null);
            }
            case "hold" -> hold(rest);
            case "grant" -> Permissions.grant(player.method_5667(), rest);
            case "next" -> press(">");
            case "back" -> press("<");
            case "done" -> press(class_5244.field_24334.getString());
            case "page" -> {
                if (client.screen instanceof class_3872 book) {
                    book.clickChangePage(Integer.parseInt(rest));
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    command(line.substring(1));
                } else {
                    System.out.println("Unknown action: " + line);
                }
            }
        }
        client.runTasks();
        // The game draws frames continuously; here one frame follows each action, and only when no
        // frame was drawn while the action ran.
        if (client.frames == frames) {
            client.render();
        }
    }

    private void join() {
        class_3244 serverEnd = new class_3244(server, player);
        class_634 clientEnd = new class_634(client, serverEnd);
        ClientPlayNetworking.setConnection(clientEnd);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(serverEnd, ServerPlayNetworking.getSender(player), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(clientEnd, ClientPlayNetworking.getSender(), client);
        client.method_1507(new class_434());
        // The world is ready
        client.method_1507(null);
    }

    /** Puts a signed book with the pages, each a JSON text string, in the player's main hand; no pages empty the hand. */
    private void hold(String pages) {
        if (pages.isEmpty()) {
            player.mainHand = class_1799.EMPTY;
            return;
        }
        class_2499 pageList = new class_2499();
        for (String page : pages.split("\\|")) {
            JsonObject text = new JsonObject();
            text.addProperty("text", page.trim());
            pageList.add(text.toString());
        }
        class_2487 nbt = new class_2487();
        nbt.put("pages", pageList);
        player.mainHand = new class_1799(class_1802.field_8360, nbt);
    }

    private void press(String message) {
        if (client.screen != null) {
            client.screen.buttons.stream().filter(button -> button.message().equals(message)).forEach(class_4185::press);
        }
    }

    private void command(String input) {
        class_2168 source = new class_2168(player);
        try {
            // The stub dispatcher reports an unknown or unpermitted command with
            // IllegalArgumentException, where Brigadier throws CommandSyntaxException, so that is
            // the exception caught here.
            dispatcher.execute(input, source);
        } catch (IllegalArgumentException unknown) {
            source.method_9213(class_2561.method_30163(unknown.getMessage()));
        }
    }
}
