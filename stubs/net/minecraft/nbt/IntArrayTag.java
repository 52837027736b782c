// Stand-in for Minecraft's IntArrayTag (how a UUID is stored).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntArrayTag(int[] values) implements Tag {
    public byte id() { return 11; }
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int v : values) out.writeInt(v);
    }
}
