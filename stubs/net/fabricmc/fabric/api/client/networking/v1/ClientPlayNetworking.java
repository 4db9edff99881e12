// Stands in for Fabric API's client networking: the receivers of the client's one connection, and packets to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> receivers = new HashMap<>();
    private static class_634 connection;

    public static boolean registerReceiver(class_2960 channel, PlayChannelHandler handler) {
        return receivers.putIfAbsent(channel, handler) == null;
    }

    public static boolean canSend(class_2960 channel) {
        return connection != null && ServerPlayNetworking.receives(channel);
    }

    public static void send(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(connection.serverEnd, channel, buf);
    }

    public static PacketSender getSender() {
        return ClientPlayNetworking::send;
    }

    /** (host) Opens the connection or, given null, closes it; its receivers go with the old one. */
    public static void setConnection(class_634 handler) {
        connection = handler;
        receivers.clear();
    }

    /** (host) Whether the player's client receives on the channel. */
    public static boolean receives(class_3222 player, class_2960 channel) {
        return connection != null && connection.serverEnd.field_14140 == player && receivers.containsKey(channel);
    }

    /** (host) A packet from the server arrives at the player's client. */
    public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
        if (receives(player, channel)) {
            receivers.get(channel).receive(connection.client, connection, buf.copy(), getSender());
        }
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
