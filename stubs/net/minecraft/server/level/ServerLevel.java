// Stand-in for Minecraft's ServerLevel: a server dimension with its saved data storage.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    /** Saved data lives in <world>/data (the overworld) or <world>/DIM-1/data (the nether); no world folder keeps it in memory. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        var world = server.getWorldPath();
        // Other dimensions get a folder named by path here; Minecraft uses DIM1 for the End,
        // dimensions/<ns>/<path> otherwise.
        dataStorage = new DimensionDataStorage(world == null ? null
                : (dimension == f_46428_ ? world : world.resolve(dimension == f_46429_ ? "DIM-1" : dimension.m_135782_().m_135815_())).resolve("data"));
    }

    /** Loot tables by id (entities/zombie, blocks/diamond_ore, gameplay/fishing); the launcher and tests add them. */
    public final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

    public LootTable lootTable(String id) { return lootTables.getOrDefault(new ResourceLocation(id), LootTable.EMPTY); }
    /** A loot roll over this level's random source, resolving table references here. */
    public LootContext lootContext() { return new LootContext(random(), 0).withTables(id -> lootTables.getOrDefault(id, LootTable.EMPTY)); }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    @Override public RecipeManager m_7465_() { return server.m_129894_(); }
}
