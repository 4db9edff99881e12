package com.jaldenex.welcomebookmod.common.net;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Client-to-server request. The channel id alone carries the meaning, so there is never any
 * payload to encode or decode.
 */
public final class RequestBookPacket {
    // Header
    // Packet size
    // Packet ID
    // Payload size
    // Payload
    //  -- empty --
    public static final class_2960 REQUEST_BOOK_ID = new class_2960("welcome_book", "request_wb");


    /**
     * Packages the request packet buffer into a {@link class_2540} for the library to send.
     */
    public static class_2540 pack() {
        // Nothing is written. The server receiver acts on REQUEST_BOOK_ID alone and ignores the
        // buffer.
        return PacketByteBufs.empty();
    }

    /**
     * Unpacks the packet buffer for use in server-side networking.
     *
     * @param packetBuf the packet buffer to unpack.
     * @return always {@code null}, as the packet carries no data.
     */
    public static RequestBookPacket unpack(class_2540 packetBuf) {
        // Since this packet is to request, there is always 'no' information sent.
        return null;
    }

    /**
     * Private constructor - The packet is stateless so there's no reason for this packet to be instantiated.
     */
    private RequestBookPacket() {
    }
}
