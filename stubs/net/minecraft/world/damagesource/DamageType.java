// Stand-in for Minecraft's DamageType: a damage kind with the tags it belongs to.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

/**
 * Tags live on the record here; vanilla reads them from registry tags.
 */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
    public static final DamageType GENERIC = new DamageType("generic", Set.of());
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType ARROW = new DamageType("arrow", Set.of());
    public static final DamageType STARVE = new DamageType("starve", Set.of());
    public static final DamageType OUT_OF_WORLD = new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_));
}
