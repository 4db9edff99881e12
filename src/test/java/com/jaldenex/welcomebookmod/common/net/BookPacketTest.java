/*
 * Checks that BookPacket.pack and unpack round-trip a book. It also checks that a buffer unpack
 * cannot read yields an empty Optional rather than an exception.
 */
package com.jaldenex.welcomebookmod.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class BookPacketTest {
    @Test
    void unpackGivesWhatPackWasGiven() {
        // The pages cover non-Latin text, an empty page and a 300-character page; unpack must
        // return a BookPacket equal to the one packed.
        BookPacket book = new BookPacket(new class_2960("jaldenex", "rules"), "1a2b3c4d", BookPacket.IGNORE_CACHE,
                List.of("{\"text\":\"Правило 1\"}", "", "x".repeat(300)));
        assertEquals(Optional.of(book), BookPacket.unpack(BookPacket.pack(book)));
    }

    @Test
    void malformedPacketsGiveNothing() {
        // Each buffer lacks something unpack needs. The first is empty; the second has an id
        // without a namespace and stops after the flags byte; the third is the tooLong bytes; the
        // fourth stops after the checksum string.
        class_2540 noNamespace = PacketByteBufs.create().method_10814("rules").method_10814("sum").writeByte(0);
        byte[] tooLong = {10, 'a', ':', 'b'};
        for (class_2540 packet : List.of(PacketByteBufs.empty(), noNamespace, new class_2540(Unpooled.wrappedBuffer(tooLong)),
                PacketByteBufs.create().method_10814("a:b").method_10814("sum"))) {
            assertEquals(Optional.empty(), BookPacket.unpack(packet));
        }
    }
}
