// Stand-in for Minecraft's PistonStructureResolver: which blocks a piston pushes and which it breaks.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour.Push;

public class PistonStructureResolver {
    public static final int MAX_PUSH = 12;
    private final Level level;
    private final BlockPos piston;
    private final Direction direction;
    private final boolean extending;
    private final List<BlockPos> toPush = new ArrayList<>(), toDestroy = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos piston, Direction direction, boolean extending) {
        this.level = level; this.piston = piston; this.direction = direction; this.extending = extending;
    }

    /** Walks the line in front of the piston; false when it meets an immovable block or too many. */
    public boolean resolve() {
        toPush.clear();
        toDestroy.clear();
        if (!extending) return true; // a plain (non-sticky) piston pulls nothing back
        for (var pos = piston.m_121945_(direction); ; pos = pos.m_121945_(direction)) {
            var state = level.m_8055_(pos);
            if (state.isAir()) return true;
            if (state.m_60734_().push() == Push.DESTROY) { toDestroy.add(pos); return true; }
            // Minecraft also refuses blocks with block entities and moves past the build limit or
            // world border.
            if (state.m_60734_().push() == Push.BLOCK || state.m_60800_(level, pos) < 0 || toPush.size() == MAX_PUSH) return false;
            toPush.add(pos);
        }
    }

    public List<BlockPos> m_60436_() { return getMovedBlocks(); }
    public List<BlockPos> getMovedBlocks() { return toPush; }
    public List<BlockPos> m_60437_() { return toDestroy; }
}
