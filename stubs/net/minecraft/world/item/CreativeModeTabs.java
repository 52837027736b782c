// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs the mod fills, by key.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
    public static final ResourceKey<CreativeModeTab> f_256791_ = key("functional_blocks");
    /** Every tab, in display order, for the launcher to build. */
    public static final List<CreativeModeTab> TABS = List.of(new CreativeModeTab(f_256791_), new CreativeModeTab(f_256968_));

    private static ResourceKey<CreativeModeTab> key(String id) { return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation(id)); }
}
