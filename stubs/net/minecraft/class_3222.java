// Stands in for Minecraft's ServerPlayerEntity: its chat is printed.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public void method_43496(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }

    public class_3222(UUID uuid) {
        super(uuid);
    }
}
