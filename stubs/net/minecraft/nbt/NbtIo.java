// Stand-in for Minecraft's NbtIo: reads and writes a named root compound, gzip-compressed on disk.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    /** Reads a root compound; a lone end byte (a null tag) reads as null. */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        // Vanilla throws an IOException here instead, since it rejects every root that is not a
        // compound, an end byte included.
        if (type == 0) return null;
        if (type != 10) throw new IOException("Root tag must be a compound, was " + type);
        in.readUTF();
        return (CompoundTag) payload(in, type, 0);
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        // Creates missing parent folders, which vanilla's writeCompressed does not do.
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (var out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) { write(tag, out); }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (var in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) { return read(in); }
    }

    private static Tag payload(DataInput in, byte type, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deeply");
        switch (type) {
            case 1: return new NumericTag(type, in.readByte());
            case 2: return new NumericTag(type, in.readShort());
            case 3: return new NumericTag(type, in.readInt());
            case 4: return new NumericTag(type, in.readLong());
            case 5: return new NumericTag(type, in.readFloat());
            case 6: return new NumericTag(type, in.readDouble());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                byte element = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(payload(in, element, depth + 1));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    tag.m_128365_(key, payload(in, t, depth + 1));
                }
                return tag;
            }
            case 11: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            // Byte arrays (7) and long arrays (12) land here and throw, though vanilla reads both.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
