// Stand-in for Minecraft's FriendlyByteBuf: a real netty ByteBuf plus var-ints, UUIDs, ids, byte arrays and NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    // Plain ByteBuf calls, delegated.
    public int readableBytes() { return source.readableBytes(); }
    public int readerIndex() { return source.readerIndex(); }
    public FriendlyByteBuf getBytes(int index, byte[] dst) { source.getBytes(index, dst); return this; }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public boolean readBoolean() { return source.readBoolean(); }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public boolean release() { return source.release(); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) { source.writeByte(value & 0x7F | 0x80); value >>>= 7; }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    public FriendlyByteBuf m_130087_(byte[] bytes) { m_130130_(bytes.length); source.writeBytes(bytes); return this; }

    public byte[] m_130101_(int max) {
        int length = m_130242_();
        // Vanilla throws a DecoderException for an oversize length; here both that and too few
        // bytes left throw IllegalArgumentException.
        if (length > max) throw new IllegalArgumentException("ByteArray with size " + length + " is bigger than allowed " + max);
        if (length < 0 || length > readableBytes()) throw new IllegalArgumentException("ByteArray with size " + length + " but only " + readableBytes() + " bytes left");
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return bytes;
    }

    /**
     * Writing has no 32767-character limit, and reading checks only the byte length, unlike
     * vanilla's writeUtf and readUtf.
     */
    private void writeUtf(String s) { m_130087_(s.getBytes(StandardCharsets.UTF_8)); }
    private String readUtf() { return new String(m_130101_(32767 * 3), StandardCharsets.UTF_8); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { writeUtf(id.toString()); return this; }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    /** Writes a compound (or a lone end byte for null) in the binary NBT format. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try (var out = new ByteBufOutputStream(source)) {
            if (tag == null) out.writeByte(0); else NbtIo.write(tag, out);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    public CompoundTag m_130260_() {
        // There is no size quota on this read, unlike vanilla's 2 MiB NbtAccounter limit.
        try (var in = new ByteBufInputStream(source)) { return NbtIo.read(in); }
        catch (IOException e) { throw new IllegalArgumentException(e); }
    }
}
