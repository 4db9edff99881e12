// Stands in for Minecraft's Screen: its client, text renderer, width and buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    /** (host) The buttons added by init. */
    public final List<class_4185> buttons = new ArrayList<>();

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        buttons.forEach(button -> context.method_27535(field_22793, button.describe(), 0, 0, 0xFFFFFF));
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }
}
