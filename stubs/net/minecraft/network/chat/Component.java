// Stand-in for Minecraft's Component: literal or translatable chat text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.Map;

public interface Component extends Message {
    /** The few vanilla translations the mod's screens show (en_us). */
    Map<String, String> LANGUAGE = Map.of(
            "container.enchant.level.one", "1 Enchantment Level",
            "container.enchant.level.many", "%s Enchantment Levels");

    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** The name the enchanting tooltip mixin redirects; same as m_237110_. */
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
