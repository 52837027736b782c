// Stand-in for the enchantx mod's ExperiencePoints: the experience points a number of levels costs a player.
package com.enchantx.util;

import net.minecraft.world.entity.player.Player;

public final class ExperiencePoints {
    private ExperiencePoints() {}

    /** Points in the top `levels` levels the player holds (vanilla's per-level curve). */
    public static int playerCost(Player player, int levels) {
        int cost = 0;
        for (int level = player.experienceLevel - 1; level >= Math.max(0, player.experienceLevel - levels); level--)
            cost += Player.xpNeededAt(level);
        return cost;
    }
}
