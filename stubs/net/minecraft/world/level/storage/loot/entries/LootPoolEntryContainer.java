// Stand-in for Minecraft's LootPoolEntryContainer: a pool entry that expands into the choices it offers.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.level.storage.loot.LootContext;

public abstract class LootPoolEntryContainer {
    /** Hands each choice to {@code output}; true when it offered any (the name the mod calls). */
    public final boolean m_6562_(LootContext context, Consumer<LootPoolEntry> output) { return expand(context, output); }

    /** The name the mixins give. */
    public abstract boolean expand(LootContext context, Consumer<LootPoolEntry> output);
}
