// Stand-in for Minecraft's ShovelItem: fast on soil, sand and gravel.
package net.minecraft.world.item;

import java.util.Set;

public class ShovelItem extends DiggerItem {
    private static final Set<String> SOILS = Set.of("dirt", "grass_block", "sand", "gravel", "clay", "snow_block");

    /**
     * Only six names here; Minecraft uses the mineable/shovel block tag.
     */
    public ShovelItem(float speed, Item.Properties properties) { super(speed, SOILS::contains, properties); }
}
