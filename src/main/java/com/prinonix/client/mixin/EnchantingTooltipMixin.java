/*
 * Rewrites the level-cost label drawn by the enchanting screen so that it shows a
 * Wisdom-discounted cost. The redirect intercepts the translatable-text call inside render. Only
 * the "container.enchant.level.many" key with a single numeric argument is changed, and every
 * other call is rebuilt unchanged from its key and arguments.
 */
package com.prinonix.client.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EnchantmentScreen.class)
public abstract class EnchantingTooltipMixin {
    @Redirect(method= "render", at= @At(value= "INVOKE", target= "Lnet/minecraft/text/Text;translatable(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/text/MutableText;"))
    private MutableComponent slx$price(String key, Object[] args) {
        // With no local player there is no Wisdom to read, so the call falls through to the
        // unchanged text.
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p != null && key.equals("container.enchant.level.many") && args.length == 1 && args[0] instanceof Number n) {
            int shown = AttributeMath.discountedCost(n.intValue(), PrinoNix.value(p, Attribute.WISDOM));
            // Only the displayed text changes here. The singular key is used whenever the
            // discounted figure comes out as 1.
            return shown == 1 ? Component.m_237115_("container.enchant.level.one") : Component.m_237110_(key, new Object[] { shown });
        }
        return Component.m_237110_(key, args);
    }
}
