// Stands in for Minecraft's ItemStack: an item and its NBT.
package net.minecraft;

public class class_1799 {
    /** (host) The empty stack, as an empty hand holds. */
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR, null);

    private final class_1792 item;
    private final class_2487 nbt;

    public class_1792 method_7909() {
        return item;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_1799(class_1792 item, class_2487 nbt) {
        this.item = item;
        this.nbt = nbt;
    }
}
