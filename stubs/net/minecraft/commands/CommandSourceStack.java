// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource output;
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(CommandSource output, MinecraftServer server, Entity entity, int permission) {
        this.output = output; this.server = server; this.entity = entity; this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(output, server, entity, level); }
    public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }

    /**
     * broadcastToOps is ignored in this stub; Minecraft's version also relays the message to other
     * online operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { output.sendSystemMessage(message.get()); }
    public void m_81352_(Component message) { output.sendSystemMessage(message); }
}
