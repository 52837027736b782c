// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab and the stacks it shows.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    public final ResourceKey<CreativeModeTab> key;
    public final List<ItemStack> items = new ArrayList<>();

    public CreativeModeTab(ResourceKey<CreativeModeTab> key) { this.key = key; }
}
