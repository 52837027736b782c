// Stand-in for Minecraft's DimensionDataStorage: named SavedData, loaded from and saved to <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    /** dir null keeps everything in memory. */
    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        var data = (T) cache.get(name);
        if (data == null) {
            var file = dir == null ? null : dir.resolve(name + ".dat");
            try {
                // A failed read throws here; Minecraft logs the error and falls back to create
                // instead.
                data = file != null && Files.exists(file) ? load.apply(NbtIo.readCompressed(file).m_128469_("data")) : create.get();
            } catch (IOException e) {
                throw new UncheckedIOException("Could not load " + file, e);
            }
            cache.put(name, data);
        }
        return data;
    }

    /** Writes every dirty entry as {data: ...} and marks it clean. */
    public void save() {
        if (dir == null) return;
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            var root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                // A failed write throws and leaves later entries unsaved; Minecraft logs it and
                // goes on.
                NbtIo.writeCompressed(root, dir.resolve(name + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not save " + name, e);
            }
            data.setDirty(false);
        });
    }
}
