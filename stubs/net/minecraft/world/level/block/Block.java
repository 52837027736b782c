// Stand-in for Minecraft's Block: a kind of block with its default state.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this, 0, Direction.UP);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public BlockState m_49966_() { return defaultState; }

    /** Rolls the block's loot table (blocks/<id>) for the player's tool and drops the result at the block. */
    public static void dropResources(ServerLevel level, BlockPos pos, BlockState state, Player player) {
        var context = level.lootContext().with(LootContextParams.f_81461_, state).with(LootContextParams.f_81463_, player.m_21205_())
                .with(LootContextParams.f_81455_, player);
        level.lootTable("blocks/" + BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_()).getRandomItems(context, stack -> {
            // Drops land at the exact centre, without the random offset Minecraft gives each drop
            // or its doTileDrops check.
            if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack));
        });
    }

    @Override public String toString() {
        var id = BuiltInRegistries.f_256975_.m_7981_(this);
        return id == null ? super.toString() : id.toString();
    }
}
