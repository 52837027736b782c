// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }

    /** Puts the block at the clicked position when that spot can be replaced, using up one item. */
    public InteractionResult place(BlockPlaceContext context) {
        var level = context.m_43725_();
        var pos = context.m_8083_();
        if (!level.m_8055_(pos).canBeReplaced()) return InteractionResult.FAIL;
        // Always the default state; Minecraft picks the state from the placement context.
        level.setBlock(pos, block.m_49966_());
        var player = context.m_43723_();
        if (player == null || !player.m_7500_()) context.stack().m_41774_(1);
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
