/*
 * Checks JsonSeenBooksCache against its file under the working directory. An empty file means no
 * book is seen, and each updateSeen is saved, as the new instances made afterwards show.
 */
package com.jaldenex.welcomebookmod.client.cache;

import static com.jaldenex.welcomebookmod.client.cache.SeenBooksCache.SeenStatus.CHECKSUM_UPDATED;
import static com.jaldenex.welcomebookmod.client.cache.SeenBooksCache.SeenStatus.NOT_SEEN;
import static com.jaldenex.welcomebookmod.client.cache.SeenBooksCache.SeenStatus.SEEN;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class JsonSeenBooksCacheTest {
    @Test
    void seenStatusFollowsTheCheckSumsSeen() throws Exception {
        Path file = Path.of("config/welcome-book/seen-cache.json");
        Files.createDirectories(file.getParent());
        // An empty file wipes whatever an earlier run left, and must read as holding no books.
        Files.writeString(file, "");
        class_2960 rules = new class_2960("jaldenex", "rules");
        JsonSeenBooksCache cache = new JsonSeenBooksCache();
        assertEquals(NOT_SEEN, cache.getSeenStatus(rules, "a"));

        cache.updateSeen(rules, "a", true);
        assertEquals(SEEN, cache.getSeenStatus(rules, "a"));
        // A new instance rereads the file, which proves the checksum was saved; a different
        // checksum for the same book gives CHECKSUM_UPDATED rather than NOT_SEEN.
        assertEquals(CHECKSUM_UPDATED, new JsonSeenBooksCache().getSeenStatus(rules, "b"));

        cache.updateSeen(rules, "a", false);
        // Once saved as not seen, the book reads back as NOT_SEEN from a fresh instance.
        assertEquals(NOT_SEEN, new JsonSeenBooksCache().getSeenStatus(rules, "a"));
    }
}
