/*
 * Adapts a list of page strings to class_3872.class_3931. The page count is the list size, and
 * each page is first given to method_10877, falling back to method_29430 on the raw string.
 */
package com.jaldenex.welcomebookmod.client.screen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3872;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

public class ListBookContents implements class_3872.class_3931 {

    private final List<String> pages;

    public ListBookContents(List<String> pages) {
        this.pages = pages;
    }

    @Override
    public int method_17560() {
        return pages.size();
    }

    @Override
    public class_5348 method_17561(int i) {
        final String page = pages.get(i);

        // Try deserializing JSON
        try {
            // An exception or a null result both fall through to the fallback, so a page that
            // fails there is still returned from its raw string.
            class_5250 mutableText = class_2561.class_2562.method_10877(page);
            if (mutableText != null) {
                return mutableText;
            }
        } catch (Exception ignored) {}

        return class_5348.method_29430(page);
    }
}
