// Stand-in for Minecraft's DamageSource: a damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final DamageType type;
    private final Entity direct, causing;

    public DamageSource(DamageType type, Entity direct, Entity causing) { this.type = type; this.direct = direct; this.causing = causing; }

    public static DamageSource generic() { return new DamageSource(DamageType.GENERIC, null, null); }
    public static DamageSource outOfWorld() { return new DamageSource(DamageType.OUT_OF_WORLD, null, null); }
    public static DamageSource playerAttack(Player player) { return new DamageSource(DamageType.PLAYER_ATTACK, player, player); }
    public static DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(DamageType.ARROW, arrow, owner); }

    public DamageType type() { return type; }
    /** The entity to blame (the shooter of an arrow). */
    public Entity m_7639_() { return causing; }
    /** The entity that hit (the arrow itself). */
    public Entity m_7640_() { return direct; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
