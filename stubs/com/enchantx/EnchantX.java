// Stand-in for the enchantx mod itself: counts as loaded once installed, and adds its freeze and unfreeze commands.
package com.enchantx;

import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;

public final class EnchantX {
    public static final String FROZEN_TAG = "enchantx:frozen";
    private static boolean installed, listening;

    private EnchantX() {}

    /** Installs or removes the mod; its commands appear in servers started afterwards. */
    public static void setInstalled(boolean value) {
        installed = value;
        ModList.get().setLoaded("enchantx", value);
        if (listening) return;
        listening = true;
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> {
            if (!installed) return;
            for (boolean freeze : new boolean[] {true, false})
                event.getDispatcher().register(Commands.m_82127_(freeze ? "freeze" : "unfreeze").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_()).executes(context -> {
                            Collection<ServerPlayer> targets = EntityArgument.m_91477_(context, "targets");
                            for (ServerPlayer player : targets) {
                                if (freeze) player.m_20049_(FROZEN_TAG); else player.m_20137_(FROZEN_TAG);
                                String text = player.m_7755_().getString() + (freeze ? " is frozen" : " is no longer frozen");
                                context.getSource().m_288197_(() -> Component.m_237113_(text), true);
                            }
                            return targets.size();
                        })));
        });
    }
}
