// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    /** Moves to the new player object on respawn, as vanilla does. */
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        f_9742_ = connection;
        f_9743_ = player;
        connection.listener = this;
        player.f_8906_ = this;
    }

    /** True while the connection is open. */
    public boolean m_6198_() { return f_9742_.isConnected(); }
}
