// Stand-in for Minecraft's Equipable: an item worn in an equipment slot, put on by using it.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot m_40402_();

    /** Swaps the held stack with what is worn in this item's slot (vanilla swapWithEquipmentSlot). */
    default InteractionResultHolder<ItemStack> m_269277_(Item item, Level level, Player player, InteractionHand hand) {
        var held = player.m_21120_(hand);
        var worn = player.m_6844_(m_40402_());
        // No Curse of Binding check, unlike Minecraft, which refuses the swap then.
        if (ItemStack.m_41728_(held, worn)) return InteractionResultHolder.fail(held);
        player.m_8061_(m_40402_(), held.m_41777_());
        var back = player.m_7500_() ? held : worn.m_41777_();
        player.m_21008_(hand, back);
        return InteractionResultHolder.sidedSuccess(back, level.f_46443_);
    }
}
