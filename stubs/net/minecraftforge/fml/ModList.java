// Stand-in for Forge's ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    /**
     * A fixed set here; Forge lists the mods it found and loaded at launch.
     */
    private ModList() { loaded.addAll(Set.of("minecraft", "forge", "prinonix")); }

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Marks a mod loaded or not (the launcher installs optional mods such as enchantx). */
    public void setLoaded(String modId, boolean value) { if (value) loaded.add(modId); else loaded.remove(modId); }
}
