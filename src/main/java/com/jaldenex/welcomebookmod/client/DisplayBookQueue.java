/*
 * Moves book display onto the client's own thread: enqueue schedules a task with client.execute
 * that asks the BookScreenFactory for a screen from the book and its seen status. It passes any
 * screen returned to method_29970; an empty result shows nothing.
 */
package com.jaldenex.welcomebookmod.client;

import com.jaldenex.welcomebookmod.client.cache.SeenBooksCache;
import com.jaldenex.welcomebookmod.client.screen.BookScreenFactory;
import com.jaldenex.welcomebookmod.common.net.BookPacket;

import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DisplayBookQueue {
    private static final Logger log = LoggerFactory.getLogger(DisplayBookQueue.class);

    private final BookScreenFactory bookScreenFactory;

    public void enqueue(class_310 client, BookPacket bookPacket, SeenBooksCache.SeenStatus seenStatus) {
        client.execute(() -> {
            log.info("Displaying book {}", bookPacket);
            bookScreenFactory.createBookScreen(bookPacket,seenStatus).ifPresent(client::method_29970);
        });
    }

    public DisplayBookQueue(BookScreenFactory bookScreenFactory) {
        this.bookScreenFactory = bookScreenFactory;
    }
}
