// Stand-in for Minecraft's BlockState: a block with the two properties used here, crop age and facing.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block, int age, Direction facing) {
    public Block m_60734_() { return block; }
    public float m_60800_(Level level, BlockPos pos) { return block.hardness(); }
    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * Only air counts here, unlike Minecraft's replaceable blocks.
     */
    public boolean canBeReplaced() { return isAir(); }
    public BlockState withAge(int age) { return new BlockState(block, age, facing); }
    public BlockState withFacing(Direction facing) { return new BlockState(block, age, facing); }
}
