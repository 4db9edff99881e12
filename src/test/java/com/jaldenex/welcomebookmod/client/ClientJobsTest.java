/*
 * Runs the game in a temporary folder through Game and types client actions into it. It then
 * checks what each action printed: the welcome book screen's page text, the page counter and the
 * Done button, plus the seen cache written to config/welcome-book/seen-cache.json. Each test
 * writes rules.json first, so the book sent on join holds those pages. steps.get(0) is what the
 * game printed on starting, and steps.get(n) is the n-th typed action with what followed it.
 */
package com.jaldenex.welcomebookmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldenex.welcomebookmod.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {
    /**
     * The line printed when the welcome book screen opens; if a step lacks it, the book did not
     * open during that step.
     */
    private static final String BOOK = "[screen WelcomeBookScreen]";
    /**
     * The Done button as printed while it is disabled, with its hint beside it.
     */
    private static final String LOCKED = "[Done] (inactive: Сначала ознакомьтесь со всеми правилами.)";

    /**
     * JUnit makes a new empty folder for each test, so rules and seen cache never carry over from
     * another test.
     */
    @TempDir
    Path dir;

    @Test
    void welcomeBookOpensUntilReadToTheLastPage() throws Exception {
        Game.writeRules(dir, "Rule 1", "Rule 2", "Rule 3");
        // Step 1 joins and opens page 1. Step 2 presses the locked Done. Step 3 goes to page 2,
        // step 4 jumps to page 3, and step 5 presses Done once it is active.
        List<String> steps = Game.play(dir, "join", "done", "next", "page 3", "done");

        assertTrue(steps.get(1).contains("  Rule 1\n  Page 1 of 3\n  " + LOCKED));
        // After the book, the join step ends with the notification line.
        assertTrue(steps.get(1).endsWith("  Ознакомьтесь с правилами, чтобы скрыть кингу\n"));
        assertTrue(steps.get(2).contains(LOCKED));
        assertTrue(steps.get(3).contains("  Rule 2\n  Page 2 of 3\n  " + LOCKED));
        assertTrue(steps.get(4).contains("  Rule 3\n  Page 3 of 3\n  [Done]\n"));
        assertFalse(steps.get(5).contains(BOOK));
        // The greedy regex keeps the last checksum= value printed on join; the cache file must map
        // jaldenex:rules to exactly that checksum.
        String checksum = steps.get(1).replaceAll("(?s).*checksum=(\\w+).*", "$1");
        assertEquals("{\"jaldenex:rules\":\"" + checksum + "\"}", Files.readString(dir.resolve("config/welcome-book/seen-cache.json")));
    }

    @Test
    void seenBookOpensAgainOnlyWhenTheRulesChange() throws Exception {
        Game.writeRules(dir, "Rule 1");
        // Step 4 is the second join: a book read to its end, with unchanged rules, stays closed.
        assertFalse(Game.play(dir, "join", "done", "leave", "join").get(4).contains(BOOK));

        // This second game shares the folder and so the saved seen cache, which keeps the book
        // closed on join (step 1). The admin then replaces the rules with a held book whose page
        // is Rule 2, leaves and rejoins (step 6).
        List<String> steps = Game.play(dir, "join", "grant welcome-book.set-rules-book", "hold Rule 2",
                "/welcome-book set-rules-book", "leave", "join");
        assertFalse(steps.get(1).contains(BOOK));
        assertTrue(steps.get(6).contains(BOOK + "\n  Rule 2\n"));
        assertTrue(steps.get(6).endsWith("  Правила изменились\n"));
    }

    @Test
    void rulesCommandOpensTheBookWithoutNotificationSeenOrNot() throws Exception {
        Game.writeRules(dir, "Rule 1");
        // /rules runs before Done (step 2) and after it (step 4); both times the output ends right
        // after the buttons, with no notification line.
        List<String> steps = Game.play(dir, "join", "/rules", "done", "/rules");
        for (String step : List.of(steps.get(2), steps.get(4))) {
            assertTrue(step.endsWith(BOOK + "\n  Rule 1\n  Page 1 of 1\n  [Done]\n  [<]\n  [>]\n"), step);
        }
    }

    @Test
    void jsonTextPagesShowTheirTextOthersShowAsTheyAre() throws Exception {
        // Page 1 is a JSON object with extra, page 2 a JSON array and page 3 invalid JSON; steps 1
        // to 3 show them in that order.
        Game.writeRules(dir, "{\"text\":\"Rule \",\"extra\":[\"one\"]}", "[\"Rule \",{\"text\":\"two\"}]", "{not json");
        List<String> steps = Game.play(dir, "join", "next", "next");
        assertTrue(steps.get(1).contains(BOOK + "\n  Rule one\n"));
        assertTrue(steps.get(2).contains(BOOK + "\n  Rule two\n"));
        assertTrue(steps.get(3).contains(BOOK + "\n  {not json\n"));
    }
}
