// Stand-in for Minecraft's BlockEntity: extra data attached to one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    protected Level level;
    protected BlockState state;
    private boolean changed;

    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }

    public Level m_58904_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos m_58899_() { return pos; }
    /** Marks the data as needing a save. */
    public void m_6596_() { changed = true; }
    public boolean changed() { return changed; }

    /** One server tick; most block entities do nothing. */
    public void tick() {}
}
