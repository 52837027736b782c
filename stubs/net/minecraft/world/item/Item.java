// Stand-in for Minecraft's Item: a kind of thing a stack holds, with its stack size and durability.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final int maxStackSize, maxDamage;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage; }

    @Override public Item m_5456_() { return this; }

    public int maxStackSize() { return maxStackSize; }
    public int maxDamage() { return maxDamage; }

    /** Using the item in the air; plain items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }

    @Override public String toString() { var id = BuiltInRegistries.f_257033_.m_7981_(this); return id == null ? super.toString() : id.toString(); }

    public static class Properties {
        int maxStackSize = 64, maxDamage;

        /**
         * Unlike Minecraft, no error when the item already has durability.
         */
        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        /** A damageable item stacks to one. */
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
