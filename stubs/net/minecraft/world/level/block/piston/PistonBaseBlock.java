// Stand-in for Minecraft's PistonBaseBlock: a piston that moves the blocks in front of it.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class PistonBaseBlock extends Block {
    public PistonBaseBlock(Properties properties) { super(properties); }

    /** Breaks what is in the way, then shifts every pushed block one step; false if it cannot move. */
    public boolean move(Level level, BlockPos pos, Direction direction, boolean extending) {
        var resolver = new PistonStructureResolver(level, pos, direction, extending);
        if (!resolver.resolve()) return false;
        var moved = resolver.getMovedBlocks();
        var movement = extending ? direction : direction.m_122424_();
        var states = new ArrayList<BlockState>();
        for (var source : moved) states.add(level.m_8055_(source));
        // Broken blocks vanish here; Minecraft drops their items.
        for (var broken : resolver.m_60437_()) level.removeBlock(broken);
        for (var source : moved) level.removeBlock(source);
        for (int i = 0; i < moved.size(); i++) level.setBlock(moved.get(i).m_121945_(movement), states.get(i));
        return true;
    }
}
