// Stands in for Minecraft's PlayerEntity: its id and what it holds in its main hand.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid;
    /** (host) What the player holds in the main hand. */
    public class_1799 mainHand = class_1799.EMPTY;

    public class_1799 method_6047() {
        return mainHand;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1657(UUID uuid) {
        this.uuid = uuid;
    }
}
