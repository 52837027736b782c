// Stand-in for Forge's ClientPlayerNetworkEvent: the local player's connection events.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client leaves the server; the player and connection are still there. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        /**
         * Unlike Forge, the player is not kept.
         */
        public LoggingOut(LocalPlayer player) {}
    }
}
