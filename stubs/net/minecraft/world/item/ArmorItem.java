// Stand-in for Minecraft's ArmorItem: worn in its slot; a dispenser puts it on the player in front of it.
package net.minecraft.world.item;

import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item implements Equipable {
    /** Equips the first player standing in front of the dispenser whose slot for the item is free. */
    public static final DispenseItemBehavior f_40376_ = (source, stack) -> {
        var front = source.pos().m_121945_(source.facing());
        if (!(stack.m_41720_() instanceof Equipable equipable)) return stack;
        // Only players count; Minecraft also equips mobs, and drops the item if none takes it.
        for (var player : source.level().m_6907_()) {
            if (player.m_20183_().equals(front) && player.m_6844_(equipable.m_40402_()).m_41619_()) {
                player.m_8061_(equipable.m_40402_(), stack.split(1));
                break;
            }
        }
        return stack;
    };
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Item.Properties properties) { super(properties); this.slot = slot; }

    @Override public EquipmentSlot m_40402_() { return slot; }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return m_269277_(this, level, player, hand);
    }
}
