/*
 * Replaces Fabric's event hooks with plain callback lists that Forge event listeners walk in
 * registration order. Most holder classes attach their Forge listener in a static initializer.
 * Java runs that initializer when the holder's hook field is first read, so the listener exists
 * once any code registers a callback there. ItemGroupEvents instead adds a new mod-bus listener on
 * every call. The Entries record lets callbacks add items to the creative tab being built.
 */
package com.prinonix.forge;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Fabric-style common event hooks backed by Forge events.
 */
public final class ForgeEvents {

    /** Minimal callback list standing in for a Fabric event; every registered callback runs in order. */
    public static final class Hook<T> {
        /**
         * Callbacks are dispatched in insertion order. Nothing removes entries or rejects
         * duplicates, so a callback registered twice runs twice.
         */
        public final List<T> callbacks = new ArrayList<>();


        /**
         * A null callback is stored without complaint and only fails when a dispatcher calls it.
         */
        public void register(final T callback) {
            this.callbacks.add(callback);
        }
    }

    public static final class ServerTickEvents {

        /**
         * The block below runs once, when this class is initialized. It acts only on the END phase
         * of each server tick and hands every callback that tick's server.
         */
        public static final Hook<Consumer<MinecraftServer>> END_SERVER_TICK = new Hook<>();
        static { MinecraftForge.EVENT_BUS.addListener((final TickEvent.ServerTickEvent tick) -> { if (tick.phase == TickEvent.Phase.END) { for (final Consumer<MinecraftServer> callback : END_SERVER_TICK.callbacks) { callback.accept(tick.getServer()); } } }); } }

    public interface Death {
        void accept(LivingEntity entity, DamageSource source);
    }

    public static final class ServerLivingEntityEvents {

        public static final Hook<Death> AFTER_DEATH = new Hook<>();
    }

    public interface Break {
        void accept(Level world, Player player, BlockPos pos, BlockState state, BlockEntity entity);
    }

    public static final class PlayerBlockBreakEvents {

        public static final Hook<Break> AFTER = new Hook<>();
    }

    public interface Respawn {
        void accept(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }

    public static final class ServerPlayerEvents {

        /**
         * The same ServerPlayer is passed as both old and new player. The flag is Forge's
         * isEndConquered, so it is true only for a respawn that follows leaving the End.
         * Non-server players are ignored.
         */
        public static final Hook<Respawn> AFTER_RESPAWN = new Hook<>();
        static { MinecraftForge.EVENT_BUS.addListener((final PlayerEvent.PlayerRespawnEvent respawn) -> { if (respawn.getEntity() instanceof final ServerPlayer player) { for (final Respawn callback : AFTER_RESPAWN.callbacks) { callback.accept(player, player, respawn.isEndConquered()); } } }); } }

    public interface Command {
        void accept(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext, Commands.CommandSelection selection);
    }

    public static final class CommandRegistrationCallback {

        /**
         * Each RegisterCommandsEvent forwards its dispatcher, build context and command selection,
         * unchanged, to every callback.
         */
        public static final Hook<Command> EVENT = new Hook<>();
        static { MinecraftForge.EVENT_BUS.addListener((final RegisterCommandsEvent event) -> { for (final Command callback : EVENT.callbacks) { callback.accept(event.getDispatcher(), event.getBuildContext(), event.getCommandSelection()); } }); } }

    public static final class ItemGroupEvents {

        /**
         * Every call returns a new Hook with its own listener, so two calls with the same key feed
         * two independent hooks. Call it before the mod bus fires
         * BuildCreativeModeTabContentsEvent. The listener is only added for the call's key, and
         * the event for other tabs is skipped.
         */
        public static Hook<Consumer<Entries>> modifyEntriesEvent(final ResourceKey<CreativeModeTab> key) {
            final Hook<Consumer<Entries>> hook = new Hook<>();
            ForgeBootstrap.MOD_BUS.addListener((final BuildCreativeModeTabContentsEvent event) -> {
                if (key.equals(event.getTabKey())) {
                    for (final Consumer<Entries> callback : hook.callbacks) {
                        callback.accept(new Entries(event));
                    }

                }
            });

            return hook;
        }
    }

    /**
     * A fresh wrapper is built for each callback. add puts a stack of one item into both the tab
     * and the search tab.
     */
    public static record Entries(BuildCreativeModeTabContentsEvent event) {

        public void add(final Item item) {
            this.event.m_246267_(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
