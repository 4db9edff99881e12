/*
 * Builds a WelcomeBookScreen for a three-page book and checks when closeButton's field_22763 turns
 * true, by two routes of calls on the screen.
 */
package com.jaldenex.welcomebookmod.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldenex.welcomebookmod.common.net.BookPacket;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class WelcomeBookScreenTest {
    private static WelcomeBookScreen openBook() {
        // The book has id jaldenex:rules, checksum sum, flags 0 and pages 1, 2 and 3; the screen
        // is then passed to method_1507.
        var screen = new WelcomeBookScreen(new BookPacket(new class_2960("jaldenex", "rules"), "sum", (byte) 0,
                List.of("1", "2", "3")), null);
        new class_310().method_1507(screen);
        return screen;
    }

    @Test
    void doneUnlocksAtTheLastPageThroughNextAndBack() {
        // With three pages, method_17058 is called three times and method_17057 twice. field_22763
        // is still false after the fourth call and true only after the fifth.
        WelcomeBookScreen screen = openBook();
        screen.method_17058();
        screen.method_17057();
        screen.method_17057();
        screen.method_17058();
        assertFalse(screen.closeButton.field_22763);
        screen.method_17058();
        assertTrue(screen.closeButton.field_22763);
    }

    @Test
    void doneUnlocksAtTheLastPageThroughSetPage() {
        WelcomeBookScreen screen = openBook();
        // method_17556 returns true for 1, -4 and 9 and false for the later 2. field_22763 becomes
        // true only after the call with 9, which lies beyond the three pages.
        assertTrue(screen.method_17556(1));
        assertFalse(screen.closeButton.field_22763);
        assertTrue(screen.method_17556(-4));
        assertFalse(screen.closeButton.field_22763);
        assertTrue(screen.method_17556(9));
        assertTrue(screen.closeButton.field_22763);
        assertFalse(screen.method_17556(2));
    }
}
