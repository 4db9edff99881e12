/*
 * Serves the rules pages held by a `PagesRepository` and caches a murmur3 checksum of their joined
 * text. Pages change either from disk through `reloadRules` or from a book item's NBT through
 * `setRulesFromItem`. Each of these refreshes the checksum only when it succeeds.
 * `getRulesAsPacket` bundles `RULES_ID`, the checksum, the combined flag byte and the current
 * pages into a `BookPacket`.
 */
package com.jaldenex.welcomebookmod.server.service;

import com.google.common.hash.Hashing;
import com.jaldenex.welcomebookmod.common.net.BookPacket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RulesService {
    private static final Logger log = LoggerFactory.getLogger(RulesService.class);
    public static final class_2960 RULES_ID = new class_2960("jaldenex", "rules");
    private final PagesRepository pagesRepository;
    /**
     * Null until first needed, then refreshed after each successful reload or save.
     */
    private String checksum;

    public boolean reloadRules() {
        boolean loaded = pagesRepository.load();
        if (loaded)
            updateChecksum();
        return loaded;
    }

    public boolean setRulesFromItem(class_1799 bookItem) {
        class_2487 nbt = bookItem.method_7969();
        if (nbt == null)
            return false;

        // Entries are copied in order; a list with zero entries saves an empty page list.
        class_2499 nbtPages = nbt.method_10554("pages", 8);
        List<String> pages = new ArrayList<>(nbtPages.size());
        for (int pageIndex = 0; pageIndex < nbtPages.size(); pageIndex++)
            pages.add(nbtPages.method_10608(pageIndex));

        boolean isSaved = pagesRepository.save(pages);
        if (isSaved)
            updateChecksum();
        return isSaved;
    }

    @NotNull
    public List<String> getRulesPages() {
        return pagesRepository.getImmutablePages();
    }

    public BookPacket getRulesAsPacket() {
        // A single byte argument picks the private `byte` overload over the varargs one, so this
        // builds a packet with flags 0.
        return getRulesAsPacket((byte) 0);
    }

    /**
     * Flags are OR-ed together, e.g. `0x01` and `0x04` give `0x05`; no arguments give 0.
     */
    public BookPacket getRulesAsPacket(byte... flags) {
        byte flagsCompiled = 0;
        for (byte flag : flags)
            flagsCompiled |= flag;
        return getRulesAsPacket(flagsCompiled);
    }

    private BookPacket getRulesAsPacket(byte flags) {
        return new BookPacket(RULES_ID, getChecksum(), flags, pagesRepository.getImmutablePages());
    }

    private String getChecksum() {
        if (checksum != null)
            return checksum;
        return updateChecksum();
    }

    private String updateChecksum() {
        // Pages are joined with no separator, so `["ab","c"]` and `["a","bc"]` give the same hash;
        // Guava renders the 32-bit hash as a hex string.
        return checksum = Hashing.murmur3_32_fixed().hashString(String.join("", pagesRepository.getImmutablePages()), StandardCharsets.UTF_8).toString();
    }

    public RulesService(PagesRepository pagesRepository) {
        this.pagesRepository = pagesRepository;
    }
}
