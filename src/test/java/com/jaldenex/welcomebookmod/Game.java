package com.jaldenex.welcomebookmod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The stand-in game (net.minecraft.Launcher) in a JVM and folder of its own, played by typing lines as the README's
 * start command is.
 */
public final class Game {
    private final Process process;
    private final Writer input;
    private final Thread reader;
    /**
     * Filled by the reader thread; await takes lines from it, and end drains whatever is left.
     */
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final StringBuilder output = new StringBuilder();

    /** Plays the actions, then returns what each printed (see {@link #end()}). */
    public static List<String> play(Path folder, String... actions) throws IOException, InterruptedException {
        return new Game(folder).type(actions).end();
    }

    /** Writes the pages to config/welcome-book/rules.json in the folder, as an admin edits it. */
    public static void writeRules(Path folder, String... pages) throws IOException {
        Path rules = folder.resolve("config/welcome-book/rules.json");
        Files.createDirectories(rules.getParent());
        // Gson writes the array as {"pages":["Rule 1",...]}.
        Files.writeString(rules, new Gson().toJson(Map.of("pages", pages)));
    }

    public Game type(String... actions) throws IOException {
        for (String action : actions) {
            input.write(action + "\n");
        }
        input.flush();
        return this;
    }

    /** Waits for a printed line that contains the text. */
    public void await(String text) throws InterruptedException {
        // Each line taken, the matching one included, goes into output, so end still returns it.
        // An empty text returns at once.
        for (String line = ""; !line.contains(text); output.append(line).append('\n')) {
            line = lines.poll(30, SECONDS);
            assertNotNull(line, "Not printed: " + text + " in\n" + output);
        }
    }

    /**
     * Ends the input and returns what the game printed, its log included: first what it printed on starting, then, for
     * each action, the action and what it printed.
     */
    public List<String> end() throws IOException, InterruptedException {
        // Closing stdin gives the game end of input, and it then has 30 seconds to exit.
        input.close();
        assertTrue(process.waitFor(30, SECONDS), "The game did not end");
        // Joined only after the exit, so every printed line is queued before the drain below.
        reader.join();
        lines.forEach(line -> output.append(line).append('\n'));
        // Splits where a line starts with "> ", so piece 0 is the start-up output. The -1 keeps a
        // trailing empty piece.
        return List.of(output.toString().split("(?m)^> ", -1));
    }

    public Game(Path folder) throws IOException {
        // Uses the same Java and class path as the tests. Running in the folder puts relative
        // config paths there, and stderr joins stdout so the log is returned too.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.Launcher")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), UTF_8);
        // Drains stdout on its own thread so the game never stalls on a full pipe while the test
        // waits.
        reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8)).lines().forEach(lines::add));
        reader.start();
    }
}
