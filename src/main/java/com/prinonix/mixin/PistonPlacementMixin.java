/*
 * Keeps ProgressStore's placed-block flags in step with piston moves on server levels by
 * intercepting the moved-block list during piston movement. Flagged sources are noted first. Then
 * flags at every moved block's source and destination, and at every destroyed block, are removed.
 * Finally the noted destinations are flagged again. The list itself is returned unchanged, so
 * vanilla movement proceeds as before.
 */
package com.prinonix.mixin;

import com.prinonix.ProgressStore;
import com.prinonix.PrinoNix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(PistonBaseBlock.class)
public abstract class PistonPlacementMixin {
    @Redirect(method = "move", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/block/piston/PistonHandler;getMovedBlocks()Ljava/util/List;"))
    private List<BlockPos> slx$moveFlags(PistonStructureResolver resolver, Level world, BlockPos pos, Direction direction,
            boolean extending) {
        List<BlockPos> moved = resolver.m_60436_();
        if (!(world instanceof ServerLevel serverWorld)) return moved;
        ProgressStore store = ProgressStore.get(serverWorld.m_7654_());
        // A retracting piston pulls blocks opposite to its facing.
        Direction movement = extending ? direction : direction.m_122424_();
        List<BlockPos> migrated = new ArrayList<>();
        // Collected before any removal because in a chain one block's destination is the next
        // block's source, and removing first would lose that flag.
        for (BlockPos source : moved) if (store.wasPlaced(PrinoNix.blockKey(world, source)))
            migrated.add(source.m_121945_(movement));
        for (BlockPos source : moved) {
            store.removePlaced(PrinoNix.blockKey(world, source));
            store.removePlaced(PrinoNix.blockKey(world, source.m_121945_(movement)));
        }
        for (BlockPos broken : resolver.m_60437_()) store.removePlaced(PrinoNix.blockKey(world, broken));
        // Re-marked last so the removals above cannot erase the new flags.
        for (BlockPos destination : migrated) store.markPlaced(PrinoNix.blockKey(world, destination));
        return moved;
    }
}
