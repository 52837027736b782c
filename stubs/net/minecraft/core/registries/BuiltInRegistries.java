// Stand-in for Minecraft's BuiltInRegistries: the global registries (items and blocks are Forge-wrapped).
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.NamespacedWrapper;

public final class BuiltInRegistries {
    public static final MappedRegistry<Item> f_257033_ = new NamespacedWrapper<>(Registries.f_256913_);
    public static final MappedRegistry<Block> f_256975_ = new NamespacedWrapper<>(Registries.f_256747_);
    /**
     * An unknown id gives null from this stub, whereas Minecraft's entity type registry is
     * defaulted and gives the pig.
     */
    public static final MappedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.ENTITY_TYPE);
}
