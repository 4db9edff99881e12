/*
 * A class_3872 subclass that mirrors the page index in currentPage so the close button stays
 * disabled until the last page is reached. method_17058 raises currentPage, method_17057 lowers
 * it, and method_17556, which method_17789 delegates to, sets it from an index bounded by
 * method_15340. Reaching the last index calls unlockCloseButton. The button's handler calls
 * method_1507 with null and records the book's id and checksum as seen in the shared cache. A
 * notification text, if given, is drawn centred under the pages on every render after
 * method_25426.
 */
package com.jaldenex.welcomebookmod.client.screen;

import com.jaldenex.welcomebookmod.client.cache.SeenBooksCache;
import com.jaldenex.welcomebookmod.common.net.BookPacket;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3872;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/**
 * Client side screen
 */
public class WelcomeBookScreen extends class_3872 {
    protected final BookPacket bookPacket;

    protected class_4185  closeButton;
    protected int                  currentPage  = 0;

    private final class_2561       notificationText;
    private final SeenBooksCache seenBooksCache;
    private       Consumer<class_332> notificationRenderer;

    public WelcomeBookScreen(BookPacket bookPacket, SeenBooksCache seenBooksCache) {
        this(bookPacket, null, seenBooksCache);
    }

    public WelcomeBookScreen(BookPacket bookPacket, class_2561 notificationText, SeenBooksCache seenBooksCache) {
        super(new ListBookContents(bookPacket.pages()));
        this.notificationText = notificationText;
        this.bookPacket = bookPacket;
        this.seenBooksCache = seenBooksCache;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (notificationText != null) {
            notificationRenderer = ctx -> {
                int widthHalved = field_22793.method_27525(notificationText) / 2;
                // Half the text width is subtracted from the screen centre; e.g. width 120 with
                // field_22789 at 400 draws from x 140.
                ctx.method_27535(field_22793, notificationText, field_22789 / 2 - widthHalved, 185, 0x55FF55);
            };
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        if (notificationRenderer != null) {
            notificationRenderer.accept(ctx);
        }
    }

    @Override
    protected void method_17557() {
        closeButton = class_4185.method_46430(class_5244.field_24334, this::onClose)
                .method_46434(field_22789 / 2 - 100, 196, 200, 20).method_46431();
        // Non interactable as long as we haven't reached the last page
        closeButton.field_22763 = bookPacket.pages().size() <= 1;
        if (!closeButton.field_22763) {
            closeButton.method_47400(class_7919.method_47407(class_2561.method_43470("Сначала ознакомьтесь со всеми правилами.")));
        }
        this.method_37063(closeButton);
    }

    protected void onClose(class_4185 buttonWidget) {
        assert field_22787 != null : "Client cannot be null, how did you manage to call that on a server??";
        this.field_22787.method_1507(null);
        seenBooksCache.updateSeen(bookPacket.id(), bookPacket.checksum(), true);
    }

    @Override
    protected void method_17058() {
        // On the last page neither super nor currentPage moves, so the counter cannot run past
        // lastPageIndex.
        if (this.isAtLastPage(this.currentPage)) {
            return;
        }
        super.method_17058();
        // The incremented value is tested; e.g. with three pages, stepping from 1 to 2 matches
        // lastPageIndex 2 and unlocks the button.
        if (this.isAtLastPage(++this.currentPage)) {
            unlockCloseButton();
        }

    }

    @Override
    protected void method_17057() {
        if (this.currentPage > 0) {
            --this.currentPage;
            super.method_17057();
        }
    }


    @Override
    protected boolean method_17789(int page) {
        return this.method_17556(page);
    }

    @Override
    public boolean method_17556(int index) {
        int page = class_3532.method_15340(index, 0, this.lastPageIndex());
        // currentPage and the unlock change only when the bounded index differs; the unbounded
        // index is still passed to super.
        if (page != this.currentPage) {
            this.currentPage = page;

            if (this.isAtLastPage(page)) {
                unlockCloseButton();
            }
        }
        return super.method_17556(index);
    }

    protected final boolean isAtLastPage(int index) {
        int lastPageIndex = this.lastPageIndex();
        return class_3532.method_15340(index, 0, lastPageIndex) == lastPageIndex;
    }

    protected final void unlockCloseButton() {
        // closeButton is null until method_17557 runs, so an earlier call does nothing.
        if (closeButton != null) {
            closeButton.method_47400(null);
            closeButton.field_22763 = true;
        }
    }

    private int lastPageIndex() {
        // An empty page list yields 0, not -1, so page 0 counts as last.
        return !this.bookPacket.pages().isEmpty() ? this.bookPacket.pages().size() - 1 : 0;
    }
}
