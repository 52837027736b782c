// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with the game mode the server gave.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
    /** The game mode from the server's player list. */
    public GameType gameType = GameType.SURVIVAL;

    protected AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }

    @Override public boolean m_7500_() { return gameType == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameType == GameType.SPECTATOR; }
}
