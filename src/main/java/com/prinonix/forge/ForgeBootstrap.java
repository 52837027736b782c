package com.prinonix.forge;

import com.prinonix.PrinoNix;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge entrypoint: sets up networking, runs the shared initializer and, on the client, the client hooks.
 */
@Mod("prinonix")
public final class ForgeBootstrap {
    /** Exposed so platform classes can reach FMLJavaModLoadingContext.get().getModEventBus() statically. */
    public static IEventBus MOD_BUS;

    /**
     * MOD_BUS is assigned before anything else because ForgeNetwork, the shared initializer and
     * the client hooks all register listeners on it.
     */
    public ForgeBootstrap() {
        MOD_BUS = FMLJavaModLoadingContext.get().getModEventBus();
        // Channel first, then the shared initializer that registers content and receivers.
        ForgeNetwork.init();
        // Must follow ForgeNetwork.init so receivers registered by the shared initializer land in
        // maps whose channel already exists.
        new PrinoNix().onInitialize();
        // Client-only hooks are only wired on the physical client.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ForgeClientEvents::init);
    }
}
