// Stand-in for Minecraft's BowItem: drawn while used, it shoots an arrow as strong as the draw on release.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public static final int USE_DURATION = 72000;

    public BowItem(Item.Properties properties) { super(properties); }

    /** Starts drawing when the player has arrows (or is creative). */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        var bow = player.m_21120_(hand);
        if (!player.m_7500_() && player.m_150109_().findSlot(s -> s.m_150930_(Items.ARROW)) < 0) return InteractionResultHolder.fail(bow);
        player.setCurrentHand(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, bow);
    }

    /** Releasing: the draw time gives the power, and an arrow flies at three times it. */
    public void onStoppedUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        if (!(user instanceof Player player)) return;
        int slot = player.m_150109_().findSlot(s -> s.m_150930_(Items.ARROW));
        if (slot < 0 && !player.m_7500_()) return;
        float power = getPullProgress(USE_DURATION - remaining);
        if (power < 0.1F) return;
        // No critical arrow at full draw and no Infinity or Power, unlike Minecraft.
        if (!level.f_46443_) {
            var arrow = new Arrow(level, player);
            var look = player.m_20154_();
            arrow.setVelocity(look.x(), look.y(), look.z(), power * 3.0F, 1.0F);
            stack.damage(1, player, p -> {});
            level.m_7967_(arrow);
        }
        if (!player.m_7500_()) player.m_150109_().removeStack(slot, 1);
    }

    /** Draw progress for the ticks held: the vanilla curve, full at one second. */
    public static float getPullProgress(int ticks) {
        float seconds = ticks / 20.0F;
        return Math.min(1.0F, (seconds * seconds + seconds * 2.0F) / 3.0F);
    }
}
