/*
 * Builds the screen for a received book and its seen status; an empty Optional means no screen is
 * shown for that book.
 */
package com.jaldenex.welcomebookmod.client.screen;

import com.jaldenex.welcomebookmod.client.cache.SeenBooksCache;
import com.jaldenex.welcomebookmod.common.net.BookPacket;

import java.util.Optional;

import net.minecraft.class_3872;

import org.jetbrains.annotations.NotNull;

public interface BookScreenFactory {

    @NotNull
    Optional<class_3872> createBookScreen(BookPacket bookPacket, SeenBooksCache.SeenStatus seenStatus);
}
