// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and how it breaks blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    public GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { f_9245_ = player; }

    /** Breaks the block: removes it and, outside creative, wears a digging tool and drops the block's loot. */
    public boolean tryBreakBlock(BlockPos pos) {
        var level = f_9245_.m_9236_();
        var state = level.m_8055_(pos);
        if (state.isAir() || gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE) return false;
        if (!level.removeBlock(pos)) return false;
        if (gameType != GameType.CREATIVE) {
            var tool = f_9245_.m_21205_();
            if (tool.m_41720_() instanceof DiggerItem && state.m_60800_(level, pos) != 0) tool.damage(1, f_9245_, p -> {});
            // Drops regardless of tool; Minecraft drops only when the block is harvestable.
            Block.dropResources((ServerLevel) level, pos, state, f_9245_);
        }
        return true;
    }
}
