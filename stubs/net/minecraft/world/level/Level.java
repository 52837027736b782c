// Stand-in for Minecraft's Level: a dimension's blocks, block entities, entities, biomes and clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private ResourceKey<Biome> defaultBiome;
    private final LevelData levelData = new LevelData();
    private long gameTime;
    private final RandomSource random = new RandomSource();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = clientSide;
        // Biomes that are not set fall back to plains, or nether wastes in the nether, where
        // Minecraft takes them from world generation.
        defaultBiome = biome(dimension == f_46429_ ? "nether_wastes" : "plains");
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public LevelData m_6106_() { return levelData; }
    /**
     * Always the built-in registries, where Minecraft gives the server's, data-pack entries
     * included.
     */
    public RegistryAccess m_9598_() { return RegistryAccess.BUILT_IN; }
    public abstract RecipeManager m_7465_();

    public RandomSource random() { return random; }
    public long m_46467_() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }

    // Blocks: an absent position is air.
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }
    /** Sets a block; a changed block drops the block entity that was there. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        // Takes no update flags and notifies no neighbours, unlike Minecraft's setBlock.
        var old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        return true;
    }
    public boolean removeBlock(BlockPos pos) { return setBlock(pos, Blocks.AIR.m_49966_()); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        blockEntities.put(entity.m_58899_(), entity);
    }

    // Biomes: set per block position, else the dimension's own.
    public Holder<Biome> m_204166_(BlockPos pos) {
        var key = biomes.getOrDefault(pos, defaultBiome);
        return Holder.of(key, new Biome(key));
    }
    public void setBiome(BlockPos pos, String id) { biomes.put(pos, biome(id)); }
    private static ResourceKey<Biome> biome(String id) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(id)); }

    // Entities.
    public boolean m_7967_(Entity entity) { return spawnEntity(entity); }
    /** Adds an entity to this level; false if it is already here. */
    public boolean spawnEntity(Entity entity) { return entities.putIfAbsent(entity.m_20148_(), entity) == null; }
    public void addPlayer(Player player) { entities.put(player.m_20148_(), player); }
    public void removeEntity(Entity entity) { entities.remove(entity.m_20148_()); }
    public Entity entity(UUID id) { return entities.get(id); }
    public List<Entity> entities() { return new ArrayList<>(entities.values()); }
    public List<Player> m_6907_() {
        var players = new ArrayList<Player>();
        for (var e : entities.values()) if (e instanceof Player p) players.add(p);
        return players;
    }

    /** One tick: the clock, every entity, every ticking block entity. */
    public void tick() {
        gameTime++;
        for (var e : entities()) if (!e.m_213877_()) e.tick();
        for (var be : new ArrayList<>(blockEntities.values())) be.tick();
    }
}
