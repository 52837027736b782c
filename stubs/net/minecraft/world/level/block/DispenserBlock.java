// Stand-in for Minecraft's DispenserBlock: dispenses items by the behaviour registered for each item.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class DispenserBlock extends Block {
    private static final Map<Item, DispenseItemBehavior> BEHAVIOURS = new HashMap<>();

    public DispenserBlock(Properties properties) { super(properties); }

    public static void m_52672_(ItemLike item, DispenseItemBehavior behaviour) { BEHAVIOURS.put(item.m_5456_(), behaviour); }

    /** Fires the dispenser at pos (facing as its state says) with this stack; false when no behaviour is registered. */
    public static boolean dispense(ServerLevel level, BlockPos pos, ItemStack stack) {
        var behaviour = BEHAVIOURS.get(stack.m_41720_());
        // Unregistered items do nothing here; Minecraft's dispenser falls back to ejecting the
        // item.
        if (behaviour == null) return false;
        behaviour.dispense(new BlockSource(level, pos, level.m_8055_(pos).facing()), stack);
        return true;
    }
}
