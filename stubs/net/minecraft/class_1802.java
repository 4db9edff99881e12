// Stands in for Minecraft's Items.
package net.minecraft;

public final class class_1802 {
    /** (host) Air, the item of an empty stack. */
    public static final class_1792 AIR = new class_1792();
    public static final class_1792 field_8360 = new class_1792();
}
