// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();
    private byte type;

    public byte id() { return 9; }
    public byte elementType() { return type; }
    public int size() { return items.size(); }
    public Tag get(int i) { return items.get(i); }

    /** Refuses a tag of another type than the list's first element, as vanilla does. */
    public void add(int i, Tag tag) {
        if (!items.isEmpty() && tag.id() != type) throw new UnsupportedOperationException("Trying to add tag of type " + tag.id() + " to list of " + type);
        type = tag.id();
        items.add(i, tag);
    }

    /**
     * A negative index throws here; vanilla returns an empty compound for it.
     */
    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String m_128778_(int i) { return i < size() && get(i) instanceof StringTag s ? s.value() : ""; }

    public void write(DataOutput out) throws IOException {
        out.writeByte(items.isEmpty() ? 0 : type);
        out.writeInt(items.size());
        for (Tag t : items) t.write(out);
    }
}
