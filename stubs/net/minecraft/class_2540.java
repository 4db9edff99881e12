// Stands in for Minecraft's PacketByteBuf: the game's string and VarInt format over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int value = bytes.length;
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        buf.writeBytes(bytes);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new DecoderException("VarInt too big");
    }

    public class_2540 writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    public byte readByte() {
        return buf.readByte();
    }

    public boolean isReadable() {
        return buf.isReadable();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public class_2540 readBytes(byte[] destination) {
        buf.readBytes(destination);
        return this;
    }

    /** (host) A fresh buffer with the readable bytes of this one, as the other end of a connection gets them. */
    public class_2540 copy() {
        return new class_2540(buf.copy());
    }

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }
}
