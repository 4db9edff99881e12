// Stands in for Minecraft's TextRenderer: every character is the same width.
package net.minecraft;

public class class_327 {
    private static final int CHARACTER_WIDTH = 6;

    public int method_27525(class_5348 text) {
        return text.getString().length() * CHARACTER_WIDTH;
    }
}
