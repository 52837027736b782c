// Stand-in for Minecraft's DamageTypeTags: the damage-type tag the mod checks.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** Damage that ignores resistance (e.g. falling out of the world). */
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("bypasses_resistance"));
}
