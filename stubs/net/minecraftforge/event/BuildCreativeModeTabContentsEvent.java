// Stand-in for Forge's BuildCreativeModeTabContentsEvent: collects the stacks mods add to one creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    /** What listeners accepted, in order (the launcher hands them to the tab). */
    public final List<ItemStack> accepted = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) { this.tab = tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }
    /**
     * Visibility is ignored here, unlike Forge.
     */
    public void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility) { accepted.add(stack); }
}
