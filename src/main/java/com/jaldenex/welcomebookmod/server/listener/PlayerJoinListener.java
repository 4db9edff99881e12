/*
 * Sends the stored rules pages to a player once their play connection is ready. `register` hooks a
 * new listener onto the join event. `onPlayReady` then turns each page string into a `class_2561`
 * with `class_2562::method_10877` and passes it to `method_43496` on the handler's `field_14140`.
 */
package com.jaldenex.welcomebookmod.server.listener;

import com.jaldenex.welcomebookmod.server.service.RulesService;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class PlayerJoinListener implements ServerPlayConnectionEvents.Join {
    private final RulesService rulesGreetingService;

    public static void register(final RulesService rulesGreetingService) {
        // Each call adds another listener, so calling this twice would send every page twice per
        // join.
        ServerPlayConnectionEvents.JOIN.register(new PlayerJoinListener(rulesGreetingService));
    }

    @Override
    public void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server) {
        // `getRulesPages` never returns null, so an empty page list sends nothing; pages go out
        // one call each, in list order.
        rulesGreetingService
                .getRulesPages()
                .stream()
                .map(class_2561.class_2562::method_10877)
                .forEach(page -> handler.field_14140.method_43496(page));
    }

    public PlayerJoinListener(final RulesService rulesGreetingService) {
        this.rulesGreetingService = rulesGreetingService;
    }
}
