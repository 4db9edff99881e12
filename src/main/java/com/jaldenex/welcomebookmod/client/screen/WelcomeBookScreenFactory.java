/*
 * Decides whether and how to show a book. ignoreCache books always get a screen without a
 * notification. Unseen or changed books get a screen with a notification line matching the status,
 * and seen books get none.
 */
package com.jaldenex.welcomebookmod.client.screen;

import com.jaldenex.welcomebookmod.client.cache.SeenBooksCache;
import com.jaldenex.welcomebookmod.common.net.BookPacket;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_3872;

import org.jetbrains.annotations.NotNull;

/**
 * Create client screens
 */
public final class WelcomeBookScreenFactory implements BookScreenFactory {
    private final SeenBooksCache seenBooksCache;

    @Override
    @NotNull
    public Optional<class_3872> createBookScreen(BookPacket bookPacket, SeenBooksCache.SeenStatus seenStatus) {
        if (bookPacket.ignoreCache()) {
            return Optional.of(new WelcomeBookScreen(bookPacket, seenBooksCache));
        }

        if (seenStatus.hasNotSeen()) {
            // SEEN is excluded by the check above but still listed, because a switch expression
            // over the enum without a default must cover every constant.
            class_2561 notification = switch (seenStatus) {
                case SEEN -> null;
                case NOT_SEEN -> class_2561.method_30163("Ознакомьтесь с правилами, чтобы скрыть кингу");
                case CHECKSUM_UPDATED -> class_2561.method_30163("Правила изменились");
            };

            return Optional.of(new WelcomeBookScreen(bookPacket, notification, seenBooksCache));
        }

        return Optional.empty();

    }

    public WelcomeBookScreenFactory(SeenBooksCache seenBooksCache) {
        this.seenBooksCache = seenBooksCache;
    }
}
