// Stand-in for Forge's NetworkEvent: the context a received message is handled in.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        /** The player who sent a server-bound message; null on the client. */
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean value) { handled = value; }

        /** Work for the receiving side's main thread: the server's or the client's task queue. */
        public void enqueueWork(Runnable work) {
            // Returns nothing here, while Forge's enqueueWork returns a CompletableFuture.
            if (direction == NetworkDirection.PLAY_TO_SERVER) sender.f_8924_.execute(work); else Minecraft.m_91087_().execute(work);
        }
    }
}
