package com.prinonix;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The placed warden head; it carries no behaviour beyond a plain block. */
public final class WardenHeadBlock extends Block {
    /**
     * All behaviour comes from the settings passed in; nothing is overridden here.
     */
    public WardenHeadBlock(BlockBehaviour.Properties settings) { super(settings); }
}
