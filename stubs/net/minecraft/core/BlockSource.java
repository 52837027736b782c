// Stand-in for Minecraft's BlockSource: the dispenser that is dispensing, its level, position and facing.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;

public record BlockSource(ServerLevel level, BlockPos pos, Direction facing) {}
