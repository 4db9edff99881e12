package com.jaldenex.welcomebookmod.common.net;

import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Contract;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import oshi.annotation.concurrent.ThreadSafe;

/**
 * The packet to send the rules book to players. Because these packets are send two-sided, these packets are stateless
 * and thread safe.
 */
@ThreadSafe
public record BookPacket(class_2960 id, String checksum, byte flags, List<String> pages) {
    /**
     * Bit 0 of flags is the only flag that is read. Other bits are carried through but ignored.
     */
    private static final Logger log = LoggerFactory.getLogger(BookPacket.class);
    /** Flag that sets whether the client should ignore their cache of the client. */
    public static final byte IGNORE_CACHE = 0x01;
    /** The ID of the packet to send the rule book descriptions. */
    public static final class_2960 BOOK_DESCRIPTION_ID = new class_2960("welcome_book", "description");

    /**
     * The list is wrapped, not copied, so later changes to the caller's list show through. A null
     * list throws NullPointerException.
     */
    public BookPacket(class_2960 id, String checksum, byte flags, List<String> pages) {
        this.id = id;
        this.checksum = checksum;
        this.flags = flags;
        this.pages = Collections.unmodifiableList(pages);
    }

    /* Serialization fields */

    // Packet size
    // Packet id
    // Payload size
    // Payload
    //   id identifier
    //   checksum String
    //   flags byte flags
    //   rule pages String ...

    /**
     * Packages a {@link BookPacket} into a {@link class_2540} to send.
     *
     * @param bookPacket a {@link BookPacket} to be sent over.
     */
    @Contract(pure = true)
    public static class_2540 pack(BookPacket bookPacket) {
        // Field order must match unpack: id, checksum, flags, pages. Pages have no count and are
        // read until the buffer runs out. So they must be written last, and nothing may follow
        // them.
        final var buf = PacketByteBufs.create()
                // Add id string
                .method_10814(bookPacket.idString())
                // Add checksum
                .method_10814(bookPacket.checksum());

        // Add flags
        buf.writeByte(bookPacket.flags());

        // Add pages
        bookPacket.pages().forEach(buf::method_10814);

        return buf;
    }

    /**
     * Unpacks a packet buffer into a {@link BookPacket}, if creating the packet is unsuccessful, will return an empty
     * {@link Optional}.
     *
     * @param packetBuf the buffer to unpack.
     * @return an {@link Optional} containing a {@link BookPacket} or an empty {@link Optional}.
     */
    @Contract(pure = true)
    public static Optional<BookPacket> unpack(class_2540 packetBuf) {
        log.trace("Unpacking book");
        try {
            log.trace("Reading id");
            final var idString = unpackNextString(packetBuf);
            // Exactly one colon is accepted. "welcome_book:description" gives two parts. "a:b:c"
            // gives three, and "a" or "a:" give one, so those are rejected.
            final var namespaceAndPath = idString.split(":");
            if (namespaceAndPath.length != 2) throw new DecoderException("Invalid ID: " + idString);

            final var id = new class_2960(namespaceAndPath[0], namespaceAndPath[1]);

            log.trace("Reading checksum");
            final var checksum = unpackNextString(packetBuf);

            log.trace("Reading flags");
            byte flags = packetBuf.readByte();

            log.trace("Reading pages");
            final var pages = new LinkedList<String>();
            // If nothing follows the flags byte, the book has zero pages.
            while (packetBuf.isReadable()) {
                pages.add(unpackNextString(packetBuf));
            }

            log.trace("Unpacked book");
            return Optional.of(new BookPacket(id, checksum, flags, pages));
        } catch (RuntimeException exception) {
            log.warn("Unable to unpack {} packet: {}", BOOK_DESCRIPTION_ID, exception.getMessage());
        }
        return Optional.empty();
    }

    private static String unpackNextString(class_2540 buf) {
        final int length = buf.method_10816();
        // The length is checked against the remaining bytes before the array is allocated. A
        // corrupt length cannot allocate more than the buffer holds or read past its end.
        if (length < 0 || length > buf.readableBytes()) {
            throw new DecoderException("Invalid string length: " + length);
        }
        final byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Gets the string representation of {@link BookPacket#id()}.
     */
    @Contract(pure = true)
    public String idString() {
        return id.toString();
    }

    /**
     * Gets whether the flags followed by the proper bitmasks. See {@link BookPacket#IGNORE_CACHE}
     */
    @Contract(pure = true)
    public boolean ignoreCache() {
        // Only bit 0 is tested: flags 0x03 gives true, flags 0x02 gives false.
        return (flags & BookPacket.IGNORE_CACHE) > 0;
    }
}
