// Stand-in for Minecraft's PickaxeItem: fast on stone and ores.
package net.minecraft.world.item;

import java.util.Set;

public class PickaxeItem extends DiggerItem {
    private static final Set<String> STONES = Set.of("stone", "cobblestone", "deepslate", "netherrack", "obsidian", "ancient_debris");

    /**
     * Matches block names here; Minecraft uses the mineable/pickaxe block tag.
     */
    public PickaxeItem(float speed, Item.Properties properties) { super(speed, p -> p.endsWith("_ore") || STONES.contains(p), properties); }
}
