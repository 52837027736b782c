// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    /**
     * Vanilla reuses one shared tag for empty text.
     */
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public byte id() { return 8; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
}
