/*
 * Spares damage on a player's pickaxe, axe or shovel. At the head of ItemStack's damage method,
 * each point of damage is rolled separately against a chance taken from EXPERTISE, and only the
 * points that are not skipped are returned.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ItemStack.class)
public abstract class ToolDurabilityMixin {
    @ModifyVariable(method = "damage(ILnet/minecraft/entity/LivingEntity;Ljava/util/function/Consumer;)V",
            at = @At("HEAD"), argsOnly = true)
    private int slx$save(int damage, int original, LivingEntity entity,
                         Consumer<LivingEntity> callback) {
        Item item = ((ItemStack) (Object) this).m_41720_();
        // Non-player entities, other items, and zero or negative damage all keep the original
        // amount.
        if (!(entity instanceof Player player) || !(item instanceof PickaxeItem || item instanceof AxeItem
                || item instanceof ShovelItem) || damage <= 0) {
            return damage;
        }
        // Each point of damage is skipped with a chance based on expertise.
        double chance = PrinoNix.value(player, Attribute.EXPERTISE) * 0.015;
        int spent = 0;
        for (int i = 0; i < damage; i++) {
            // A roll at or above the chance spends the point, so a chance of 0 spends every point.
            if (player.m_217043_().m_188500_() >= chance) spent++;
        }
        return spent;
    }
}
