/*
 * Wires up the client side at startup. One JsonSeenBooksCache is shared by the screen factory and
 * the packet handler, so the status lookup and the later seen update on close work on the same
 * map. When a class_434 screen finishes init, a removal hook is attached that asks the server for
 * the book once that screen is taken away. On joining a server, a receiver for book packets is
 * registered. Each valid packet is looked up in the cache and queued for display.
 */
package com.jaldenex.welcomebookmod.client;

import com.jaldenex.welcomebookmod.client.cache.JsonSeenBooksCache;
import com.jaldenex.welcomebookmod.client.screen.WelcomeBookScreenFactory;
import com.jaldenex.welcomebookmod.common.net.BookPacket;
import com.jaldenex.welcomebookmod.common.net.RequestBookPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_434;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WelcomeBookClientInitializer implements ClientModInitializer {
    private static final Logger log = LoggerFactory.getLogger(WelcomeBookClientInitializer.class);

    @Override
    public void onInitializeClient() {
        final JsonSeenBooksCache seenBooksCache = new JsonSeenBooksCache();
        final var displayBookQueue = new DisplayBookQueue(new WelcomeBookScreenFactory(seenBooksCache));

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_434) {
                ScreenEvents.remove(screen).register(removedScreen -> {
                    // canSend is false when the server has not announced this channel, so the
                    // request is skipped and only logged.
                    if (ClientPlayNetworking.canSend(RequestBookPacket.REQUEST_BOOK_ID)) {
                        log.debug("Requesting welcoming book {}",RequestBookPacket.REQUEST_BOOK_ID);
                        ClientPlayNetworking.send(RequestBookPacket.REQUEST_BOOK_ID, RequestBookPacket.pack());
                    } else {
                        log.warn("Could not request welcoming book: #canSend({}) -> false", RequestBookPacket.REQUEST_BOOK_ID);
                    }
                });
            }
        });

        ClientPlayConnectionEvents.JOIN.register((networkHandler, packetSender, minecraftClient) -> {
            ClientPlayNetworking.registerReceiver(BookPacket.BOOK_DESCRIPTION_ID, (client, handler, packetBuf, sender) -> {
                log.debug("Received {} packet",BookPacket.BOOK_DESCRIPTION_ID);
                // A packet that fails to unpack yields an empty Optional and only a warning;
                // nothing is queued for it.
                BookPacket.unpack(packetBuf).ifPresentOrElse(book -> {
                    log.debug("Unpacked a book: {}",book);
                    displayBookQueue.enqueue(client, book, seenBooksCache.getSeenStatus(book.id(), book.checksum()));
                }, () -> log.warn("Could not unpack invalid {} packet",BookPacket.BOOK_DESCRIPTION_ID));
            });
        });
    }
}
