// Stands in for Minecraft's DrawContext: each text drawn is printed as one line.
package net.minecraft;

public class class_332 {
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        System.out.println("  " + text.getString());
        return x + textRenderer.method_27525(text);
    }
}
