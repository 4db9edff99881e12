// Stands in for Minecraft's ServerCommandSource: a player's commands, answered in that player's chat.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;

    public class_3222 method_44023() {
        return player;
    }

    public void method_9213(class_2561 message) {
        System.out.println("[chat, error] " + message.getString());
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_43496(feedback.get());
    }

    public class_2168(class_3222 player) {
        this.player = player;
    }
}
