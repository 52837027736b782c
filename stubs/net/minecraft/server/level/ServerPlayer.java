// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection, game mode and messages.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** A message the player was sent: chat, or the action bar above the hotbar. */
    public record Message(Component text, boolean actionBar) {}

    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    /** Everything this player was sent, in order. */
    public final List<Message> messages = new ArrayList<>();
    public final Set<ResourceLocation> knownRecipes = new LinkedHashSet<>();

    /** A player standing at the origin of the level, which it joins (replacing an earlier body with its UUID). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        f_8924_ = server;
        level.addPlayer(this);
    }

    @Override public boolean m_7500_() { return f_8941_.gameType == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.gameType == GameType.SPECTATOR; }
    public void setGameMode(GameType type) { f_8941_.gameType = type; }

    public ServerLevel serverLevel() { return (ServerLevel) level; }
    /** Moves the player to a position in a level (possibly another dimension). */
    public void teleportTo(ServerLevel target, double x, double y, double z) {
        if (target != level) {
            level.removeEntity(this);
            level = target;
            target.addPlayer(this);
        }
        setPos(x, y, z);
    }

    /**
     * Only records the message, unlike Minecraft, which sends it to the player's client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    /** Unlocks recipes in the recipe book; returns how many were new. */
    public int m_7281_(Collection<? extends Recipe<?>> recipes) {
        int added = 0;
        for (var recipe : recipes) if (knownRecipes.add(recipe.m_6423_())) added++;
        return added;
    }

    public PlayerAdvancements advancements() { return advancements; }
}
