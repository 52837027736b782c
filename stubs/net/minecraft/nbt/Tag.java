// Stand-in for Minecraft's NBT Tag: one typed value of the named binary tag format.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** The NBT type id (1 byte ... 6 double, 8 string, 9 list, 10 compound, 11 int array). */
    byte id();
    void write(DataOutput out) throws IOException;
}
