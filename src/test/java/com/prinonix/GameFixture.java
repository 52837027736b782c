package com.prinonix;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Game;

/** One game per JVM, as the mod's hooks are static: every test class shares this boot and server. */
public final class GameFixture {
    public static final Path DIR;
    /**
     * The counter gives each call a new name, so every player() is a fresh level-1 player.
     */
    private static int players;

    static {
        try {
            DIR = Files.createTempDirectory("prinonix-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private GameFixture() {}

    public static MinecraftServer server() {
        Game.boot(DIR.resolve("config"), false);
        // Config and world live in the shared temp directory; the server starts once and is
        // reused.
        return Game.server() != null ? Game.server() : Game.start(DIR.resolve("world"));
    }

    /** A fresh survival player with no client, so each test starts from level 1. */
    public static ServerPlayer player() {
        server();
        return Game.join("Player" + ++players);
    }

    /** A fresh player joined through the local client, which drops any earlier connection first. */
    public static ServerPlayer local() {
        server();
        if (net.minecraft.network.Connection.local != null) Game.disconnect();
        return Game.connect("Local" + ++players);
    }
}
