// Stand-in for Minecraft's LootContext: the random source, luck and parameters one loot roll sees.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final RandomSource random;
    private final float luck;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();
    /** Resolves the tables that table-reference entries name. */
    private Function<ResourceLocation, LootTable> tables = id -> LootTable.EMPTY;

    public LootContext(RandomSource random, float luck) { this.random = random; this.luck = luck; }

    /**
     * Adds the value to this live context and returns it; in Minecraft the parameters are fixed
     * when the context is built.
     */
    public <T> LootContext with(LootContextParam<T> param, T value) { params.put(param, value); return this; }
    public LootContext withTables(Function<ResourceLocation, LootTable> tables) { this.tables = tables; return this; }

    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) { return (T) params.get(param); }
    public boolean m_78936_(LootContextParam<?> param) { return params.containsKey(param); }
    public RandomSource m_230907_() { return random; }
    public float m_78945_() { return luck; }
    public LootTable table(ResourceLocation id) { return tables.apply(id); }
}
