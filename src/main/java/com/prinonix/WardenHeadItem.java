/*
 * Block item for the warden head that also implements Equipable with EquipmentSlot.HEAD as its
 * slot. Using it in hand is passed to the inherited m_269277_ helper with this item, the level,
 * the player and the hand.
 */
package com.prinonix;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class WardenHeadItem extends BlockItem implements Equipable {
    public WardenHeadItem(Block block, Item.Properties settings) { super(block, settings); }

    @Override public EquipmentSlot m_40402_() { return EquipmentSlot.HEAD; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // Delegates to the shared helper instead of BlockItem's own use handling.
        return m_269277_(this, world, player, hand);
    }
}
