// Stand-in for Minecraft's CrossbowItem: charged while used, over a pull time that Quick Charge shortens.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    public CrossbowItem(Item.Properties properties) { super(properties); }

    /** Starts charging. */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always charges; Minecraft fires when loaded and fails without ammunition.
        player.setCurrentHand(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, player.m_21120_(hand));
    }

    /** Ticks to charge: 25, minus 5 per Quick Charge level. */
    public static int getPullTime(ItemStack stack) {
        int quick = stack.enchantmentLevel(Enchantments.QUICK_CHARGE);
        return quick == 0 ? 25 : 25 - 5 * quick;
    }
}
