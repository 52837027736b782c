// Stand-in for Minecraft's BlockPlaceContext: who places which stack where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, BlockPos pos) {
        this.level = level; this.player = player; this.hand = hand; this.pos = pos;
    }

    public Level m_43725_() { return level; }
    public Player m_43723_() { return player; }
    /**
     * Returns pos as given; Minecraft's context moves it beside the clicked block unless that
     * block can be replaced.
     */
    public BlockPos m_8083_() { return pos; }
    public ItemStack stack() { return player.m_21120_(hand); }
}
