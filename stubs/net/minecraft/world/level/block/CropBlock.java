// Stand-in for Minecraft's CropBlock: a plant that grows through ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    public static final int MAX_AGE = 7;

    public CropBlock(Properties properties) { super(properties); }

    public boolean m_52307_(BlockState state) { return state.age() >= MAX_AGE; }
}
