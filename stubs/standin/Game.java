// Stand-in host's game for the launcher and tests: does FML's part once per JVM, then runs the integrated server and the one client.
package standin;

import com.enchantx.EnchantX;
import com.prinonix.forge.ForgeBootstrap;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    private static boolean booted;
    private static MinecraftServer server;

    private Game() {}

    /**
     * FML's part, once per JVM (the mod's hooks are static): construct the @Mod class with its mod
     * bus, post the registry events (blocks, items, entity types), common setup with its enqueued
     * work, each creative tab's contents, client setup and key mappings. Later calls do nothing.
     */
    public static synchronized void boot(Path configDir, boolean enchantx) {
        if (booted) return;
        booted = true;
        FMLPaths.CONFIGDIR.set(configDir.toAbsolutePath());
        EnchantX.setInstalled(enchantx);
        // Vanilla content registers in the static initialisers, before any mod runs.
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType")) {
            try { Class.forName(name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        // Constructed by name here; FML finds @Mod classes by scanning the mod files.
        new ForgeBootstrap();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only these three registries get a RegisterEvent, while FML posts one for every registry.
        for (var registry : List.of(BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_, BuiltInRegistries.f_256780_))
            bus.post(new RegisterEvent(registry));
        var common = new FMLCommonSetupEvent();
        bus.post(common);
        common.runEnqueuedWork();
        for (CreativeModeTab tab : CreativeModeTabs.TABS) {
            var contents = new BuildCreativeModeTabContentsEvent(tab.key);
            bus.post(contents);
            tab.items.addAll(contents.accepted);
        }
        if (FMLEnvironment.dist == Dist.CLIENT) {
            var client = new FMLClientSetupEvent();
            bus.post(client);
            client.runEnqueuedWork();
            bus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        }
    }

    /** Starts the integrated server on a world folder (created if absent; saved data loads from it). */
    public static MinecraftServer start(Path worldDir) {
        if (server != null) throw new IllegalStateException("A server is already running");
        return server = new MinecraftServer(worldDir.toAbsolutePath());
    }

    public static MinecraftServer server() { return server; }

    /** Disconnects the client and every player, then saves the world. */
    public static void stop() {
        if (Connection.local != null) disconnect();
        server.stop();
        server = null;
    }

    /** Stops (saving) and starts again on the same world folder. */
    public static MinecraftServer restart() {
        Path world = server.getWorldPath();
        stop();
        return start(world);
    }

    /** A player joins with no client in this process: its connection has no channels. */
    public static ServerPlayer join(String name) {
        var player = new ServerPlayer(server, server.m_129783_(), name);
        server.m_6846_().placeNewPlayer(new Connection(Set.of()), player);
        return player;
    }

    /** The local player joins: the client connects with every channel, then the server places the player. */
    public static ServerPlayer connect(String name) {
        if (Connection.local != null) throw new IllegalStateException("The client is already connected");
        var connection = new Connection(NetworkRegistry.channels());
        var player = new ServerPlayer(server, server.m_129783_(), name);
        var level = new ClientLevel();
        Minecraft.m_91087_().join(new LocalPlayer(level, player.m_20148_(), name), level, new ClientPacketListener(connection));
        Connection.local = connection;
        server.m_6846_().placeNewPlayer(connection, player);
        return player;
    }

    /** The client logs out (Forge's LoggingOut), then its player leaves the server. */
    public static void disconnect() {
        ServerPlayer player = Connection.local.listener.f_9743_;
        Minecraft.m_91087_().disconnect();
        Connection.local = null;
        server.m_6846_().remove(player);
    }

    /** A player leaves (the local one through its client). */
    public static void leave(ServerPlayer player) {
        if (Connection.local != null && Connection.local.listener.f_9743_ == player) disconnect();
        else server.m_6846_().remove(player);
    }

    /** Runs server and client ticks, 20 of each per game second. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server and client share this thread, and the server ticks first; Minecraft's
            // integrated server ticks on a thread of its own.
            server.tick();
            if (FMLEnvironment.dist == Dist.CLIENT) Minecraft.m_91087_().tick();
        }
    }

    /** Runs a command as the console (permission 4) and returns its feedback and errors, line by line. */
    public static List<String> command(String command) {
        var lines = new ArrayList<String>();
        var console = server.console;
        server.console = message -> lines.add(message.getString());
        try {
            server.m_129892_().performCommand(server.m_129893_(), command);
        } finally {
            server.console = console;
        }
        return lines;
    }
}
