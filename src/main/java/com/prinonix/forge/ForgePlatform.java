/*
 * Registers the mod's block and items with Forge and exposes small platform queries through a
 * singleton. registerContent must run after ForgeBootstrap.MOD_BUS is set and before Forge fires
 * its registry events. Its deferred suppliers create the entries and also store them in PrinoNix's
 * static fields. Later steps read those fields: the warden head item reads the block, and common
 * setup reads the item to register the dispenser behaviour.
 */
package com.prinonix.forge;

import com.prinonix.PrinoNix;
import com.prinonix.WardenHeadBlock;
import com.prinonix.WardenHeadItem;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Forge-side platform helpers and content registration. */
public final class ForgePlatform {
    /** Registers the warden head and reset scroll under {@code skillx}, with {@code prinonix} aliases. */
    public static void registerContent() {
        // Entries live under the skillx namespace. The suppliers run only when the block and item
        // registry events fire, not when register is called.
        final DeferredRegister<Block> blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, "skillx");
        // Assigning the static field inside the supplier publishes the block to code that reads
        // PrinoNix.WARDEN_HEAD_BLOCK.
        blocks.register("warden_head", () -> PrinoNix.WARDEN_HEAD_BLOCK = new WardenHeadBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50310_)));
        blocks.register(ForgeBootstrap.MOD_BUS);
        final DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "skillx");
        items.register("reset_scroll", () -> PrinoNix.RESET_SCROLL = new Item(new Item.Properties().m_41487_(1)));
        // This reads PrinoNix.WARDEN_HEAD_BLOCK, so it depends on the block supplier having
        // already run. Forge fires block registration before item registration.
        items.register("warden_head", () -> PrinoNix.WARDEN_HEAD = new WardenHeadItem(PrinoNix.WARDEN_HEAD_BLOCK, new Item.Properties().m_41487_(16)));
        items.register(ForgeBootstrap.MOD_BUS);
        // Old prinonix ids resolve to the skillx entries.
        ForgeBootstrap.MOD_BUS.addListener((final RegisterEvent event) -> { if (event.getRegistryKey().equals(Registries.f_256913_)) { final ForgeRegistry<Item> registry = (ForgeRegistry<Item>) ForgeRegistries.ITEMS; registry.addAlias(new ResourceLocation("prinonix", "reset_scroll"), new ResourceLocation("skillx", "reset_scroll")); registry.addAlias(new ResourceLocation("prinonix", "warden_head"), new ResourceLocation("skillx", "warden_head")); } else if (event.getRegistryKey().equals(Registries.f_256747_)) { final ForgeRegistry<Block> registry = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS; registry.addAlias(new ResourceLocation("prinonix", "warden_head"), new ResourceLocation("skillx", "warden_head")); } });
        // enqueueWork defers this to the main thread after common setup. By then the item supplier
        // has set PrinoNix.WARDEN_HEAD.
        ForgeBootstrap.MOD_BUS.addListener((final FMLCommonSetupEvent setup) -> setup.enqueueWork(() -> DispenserBlock.m_52672_(PrinoNix.WARDEN_HEAD, ArmorItem.f_40376_)));
    }

    /**
     * The singleton is created eagerly when the class loads and holds no state.
     */
    private static final ForgePlatform INSTANCE = new ForgePlatform();

    public static ForgePlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Both helpers delegate directly to Forge: the config directory path and the loaded-mod list.
     */
    public Path getConfigDir() { return FMLPaths.CONFIGDIR.get(); }
    public boolean isModLoaded(final String modId) { return ModList.get().isLoaded(modId); }

    /** Registers a single entry into the given registry when Forge fires its RegisterEvent. */
    public static <T> void register(final Registry<T> registry, final ResourceLocation id, final T entry) {
        // Each call adds its own mod-bus listener. The entry is created up front and registered
        // only when the event's registry matches the given registry's key. Calls made after that
        // registry's event has fired register nothing.
        ForgeBootstrap.MOD_BUS.addListener((final RegisterEvent event) -> event.register(registry.m_123023_(), helper -> helper.register(id, entry)));
    }
}
