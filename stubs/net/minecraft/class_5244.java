// Stands in for Minecraft's ScreenTexts.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_30163("Done");
}
