// Stand-in for Minecraft's EntityArgument (players): a player name, @a or @s, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {}

    public static EntityArgument m_91470_() { return new EntityArgument(); }

    public String parse(String word) throws CommandSyntaxException {
        // Only @a and @s get through this stub. Minecraft's entity argument also takes @p, @r and
        // bracketed selector options, which are rejected here as unknown.
        if (word.startsWith("@") && !word.equals("@a") && !word.equals("@s")) throw error("Unknown selector type '" + word + "'");
        return word;
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        var players = source.m_81377_().m_6846_();
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> List.copyOf(players.m_11314_());
            case "@s" -> source.m_81373_() instanceof ServerPlayer p ? List.of(p) : List.of();
            default -> players.getPlayerByName(selector) == null ? List.of() : List.of(players.getPlayerByName(selector));
        };
        if (found.isEmpty()) throw error("No player was found");
        return found;
    }

    private static CommandSyntaxException error(String text) { return new SimpleCommandExceptionType(() -> text).create(); }
}
