// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Sounds are built unregistered, unlike vanilla, which registers each one.
 */
public final class SoundEvents {
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    public static final SoundEvent f_12019_ = of("block.note_block.pling");
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    public static final SoundEvent f_12496_ = of("ui.toast.challenge_complete");
    public static final Holder<SoundEvent> f_12490_ = Holder.of(null, of("ui.button.click"));

    private static SoundEvent of(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
