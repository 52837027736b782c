// Stand-in for Minecraft's AxeItem: fast on wood.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    /**
     * Only logs and planks, far fewer than Minecraft's axe-mineable blocks.
     */
    public AxeItem(float speed, Item.Properties properties) { super(speed, p -> p.endsWith("_log") || p.endsWith("_planks"), properties); }
}
