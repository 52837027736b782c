// Stand-in for Minecraft's Connection: the in-process link between the one client and the server.
package net.minecraft.network;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Connection {
    /** The channels the remote side registered; empty for a player with no client in this process. */
    public final Set<ResourceLocation> remoteChannels;
    /** The connection of the one client in this process, while it is connected. */
    public static Connection local;
    public ServerGamePacketListenerImpl listener;
    private boolean open = true;

    public Connection(Set<ResourceLocation> remoteChannels) { this.remoteChannels = remoteChannels; }

    public boolean isConnected() { return open; }
    public void disconnect() { open = false; }
}
