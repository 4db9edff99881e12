// Stands in for Minecraft's ServerPlayNetworkHandler: the server's end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final class_3222 field_14140;
    /** (host) The server of this end. */
    public final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }
}
