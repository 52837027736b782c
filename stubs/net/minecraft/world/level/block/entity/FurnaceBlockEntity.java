// Stand-in for Minecraft's FurnaceBlockEntity: the ordinary furnace.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public FurnaceBlockEntity(BlockPos pos) { super(pos, Blocks.FURNACE.m_49966_()); }
}
