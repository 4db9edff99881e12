/*
 * Runs the game in a temporary folder through Game and checks the server side. It covers the rules
 * files created under config/welcome-book, the welcome-book commands with their permission nodes,
 * the chat replies, and the printed book packet with its id, checksum, flags and pages. Files are
 * read back with Gson into PagesPojo, and checksums are taken from the printed packet lines with
 * CHECKSUM. As in Game.end, steps.get(n) is the n-th typed action with its output.
 */
package com.jaldenex.welcomebookmod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.jaldenex.welcomebookmod.Game;
import com.jaldenex.welcomebookmod.server.service.PagesPojo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    /**
     * Captures the checksum after the rules book id; for example, id=jaldenex:rules,
     * checksum=1a2b3c4d gives 1a2b3c4d.
     */
    private static final Pattern CHECKSUM = Pattern.compile("id=jaldenex:rules, checksum=(\\w+)");

    @TempDir
    Path dir;

    private List<String> pages(String file) throws IOException {
        return new Gson().fromJson(Files.readString(dir.resolve("config/welcome-book/" + file)), PagesPojo.class).getPages();
    }

    @Test
    void firstStartCreatesRuleFilesWithNoPages() throws Exception {
        // With no actions the game only starts and ends, which must be enough to create both files
        // with an empty pages list.
        Game.play(dir);
        assertEquals(List.of(), pages("rules.json"));
        assertEquals(List.of(), pages("rules-on-join.json"));
    }

    @Test
    void setRulesBookTakesTheSignedBookInHand() throws Exception {
        // Step 2 comes before the grant, so the command is not found and the unknown-command error
        // comes back. After the grant, step 4 succeeds, and after a bare hold, step 6 fails with
        // an error.
        List<String> steps = Game.play(dir, "hold Rule 1 | Rule 2", "/welcome-book set-rules-book",
                "grant welcome-book.set-rules-book", "/welcome-book set-rules-book", "hold", "/welcome-book set-rules-book");
        assertTrue(steps.get(2).contains("[chat, error] Unknown or incomplete command"));
        assertTrue(steps.get(4).contains("[chat]  » Правила изменены."));
        assertTrue(steps.get(6).contains("[chat, error]  » Вы должны держать в руках подписанную книгу."));
        // Each page of the held book is stored as a JSON text object, not as the plain text typed.
        assertEquals(List.of("{\"text\":\"Rule 1\"}", "{\"text\":\"Rule 2\"}"), pages("rules.json"));
    }

    @Test
    void rulesOnJoinArriveAsChatLines() throws Exception {
        // Step 3 stores the join rules from the held book; in step 4, the join, each stored page
        // prints as its own chat line, in order.
        List<String> steps = Game.play(dir, "grant welcome-book.set-rules-on-join", "hold Welcome | Be kind",
                "/welcome-book set-rules-on-join", "join");
        assertTrue(steps.get(3).contains("[chat]  » Правила изменены."));
        assertEquals(List.of("{\"text\":\"Welcome\"}", "{\"text\":\"Be kind\"}"), pages("rules-on-join.json"));
        assertTrue(steps.get(4).contains("[chat] Welcome\n[chat] Be kind\n"));
    }

    @Test
    void reloadReadsEditedRules() throws Exception {
        Game.writeRules(dir, "Old rule");
        // await blocks until the old rule is shown, so rules.json is rewritten only after the game
        // has read it; without it, the new text could be read at start.
        Game game = new Game(dir).type("grant welcome-book.reload-seen-cache", "join");
        game.await("Old rule");
        Game.writeRules(dir, "New rule");
        // Steps: 1 grant, 2 join, 3 reload, 4 /rules, 5 leave, 6 join.
        List<String> steps = game.type("/welcome-book reload", "/rules", "leave", "join").end();

        assertTrue(steps.get(3).contains("[chat]  » Кэш книг перезагружен."));
        String oldChecksum = checksum(steps.get(2));
        // Both /rules after the reload and the rejoin must show the new page, with a checksum
        // other than the first join's.
        for (String step : List.of(steps.get(4), steps.get(6))) {
            assertTrue(step.contains("  New rule\n"), step);
            assertNotEquals(oldChecksum, checksum(step));
        }
    }

    @Test
    void emptyOrBrokenRulesFileLeavesNoPagesAndFailsTheReload() throws Exception {
        Path rules = dir.resolve("config/welcome-book/rules.json");
        Files.createDirectories(rules.getParent());
        // An empty file must still let the game start; the join's packet line shows pages=[].
        Files.writeString(rules, "");
        Game game = new Game(dir).type("grant welcome-book.reload-seen-cache", "join");
        game.await("pages=[]");
        // Truncated JSON makes the reload fail in step 3, and the book that /rules sends in step 4
        // still has no pages.
        Files.writeString(rules, "{\"pages\": [");
        List<String> steps = game.type("/welcome-book reload", "/rules").end();
        assertTrue(steps.get(3).contains("[chat, error]  » Ошибка при перезагрузке кэша книг."), steps.get(3));
        assertTrue(steps.get(4).contains("flags=1, pages=[]"), steps.get(4));
    }

    @Test
    void rulesCommandSendsTheBookToAnyConnectedPlayer() throws Exception {
        Game.writeRules(dir, "Rule");
        // In step 1 no client has joined, so the book cannot be sent and the sender gets an error
        // naming welcome_book:description. In step 4, after join and done, the book goes out with
        // flags=1 and the client opens it although it was read.
        List<String> steps = Game.play(dir, "/rules", "join", "done", "/rules");
        assertTrue(steps.get(1).contains("[chat, error]  » Невозможно отправить welcome_book:description, свяжитесь с менеджером."));
        assertTrue(steps.get(4).contains("flags=1, pages=[Rule]"));
        assertTrue(steps.get(4).contains("[screen WelcomeBookScreen]\n  Rule\n"));
    }

    @Test
    void requestedBookIsTheRulesBook() throws Exception {
        Game.writeRules(dir, "{\"text\":\"Rule 1\"}", "Rule 2");
        String joined = Game.play(dir, "join").get(1);
        // The expected checksum is Guava's murmur3_32_fixed over the pages joined with no
        // separator, as UTF-8, in the hex form of HashCode.toString.
        String expected = Hashing.murmur3_32_fixed().hashString("{\"text\":\"Rule 1\"}Rule 2", StandardCharsets.UTF_8).toString();
        assertEquals(expected, checksum(joined));
        // On join the packet carries flags=0 and the pages exactly as written, JSON or not.
        assertTrue(joined.contains("flags=0, pages=[{\"text\":\"Rule 1\"}, Rule 2]"));
    }

    /**
     * Returns the first rules book checksum in the step's output, or fails the test with that
     * output when none was printed.
     */
    private static String checksum(String step) {
        Matcher matcher = CHECKSUM.matcher(step);
        assertTrue(matcher.find(), step);
        return matcher.group(1);
    }
}
