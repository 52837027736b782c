// Stand-in for Minecraft's PlayerList: the online players, their joining, leaving and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_7755_().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Joins a player over the connection and posts PlayerLoggedInEvent. */
    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        if (m_11259_(player.m_20148_()) != null) throw new IllegalStateException(player.m_7755_().getString() + " is already online");
        new ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Posts PlayerLoggedOutEvent, then drops the player and closes its connection. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.f_8906_.f_9742_.disconnect();
    }

    /**
     * Replaces the player with a fresh one of the same name in the overworld (after a death, or
     * alive when leaving the End), moves the connection to it and posts PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean endConquered) {
        // Always the overworld origin, unlike Minecraft, which uses the player's respawn position
        // and dimension.
        ServerPlayer fresh = new ServerPlayer(server, server.m_129783_(), old.m_7755_().getString());
        old.f_8906_.f_9743_ = fresh;
        fresh.f_8906_ = old.f_8906_;
        players.set(players.indexOf(old), fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, endConquered));
        return fresh;
    }
}
