// Stand-in for Minecraft's AbstractArrow: an arrow whose hit damage grows with its speed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity shooter) {
        this(type, level);
        setOwner(shooter);
        var at = shooter.position();
        setPos(at.x(), at.y() + 1.5, at.z());
    }

    /** Strikes a target: damage is speed times base damage, rounded up; the arrow is used up. */
    public boolean hit(LivingEntity target) {
        // Critical arrows get no random bonus here, unlike vanilla.
        int damage = (int) Math.ceil(Math.max(deltaMovement().length() * baseDamage, 0));
        boolean hurt = target.damage(DamageSource.arrow(this, m_19749_()), damage);
        discard();
        return hurt;
    }
}
