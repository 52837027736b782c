// Stand-in for Minecraft's Projectile: an entity shot by an owner with a launch velocity.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; ownerId = owner == null ? null : owner.m_20148_(); }
    /** The shooter; after a load only its UUID is known, so it is found in the level. */
    public Entity m_19749_() {
        if ((owner == null || owner.m_213877_()) && ownerId != null) owner = level.entity(ownerId);
        return owner;
    }

    /** Launches along (x, y, z) at this speed, scattered by the given inaccuracy. */
    public void setVelocity(double x, double y, double z, float speed, float divergence) {
        // A zero direction gives NaN here; vanilla's normalize makes it a zero vector.
        double length = Math.sqrt(x * x + y * y + z * z);
        m_20256_(new Vec3(x / length + random.m_188583_() * 0.0075 * divergence,
                y / length + random.m_188583_() * 0.0075 * divergence,
                z / length + random.m_188583_() * 0.0075 * divergence).scale(speed));
    }

    public void writeCustomDataToNbt(CompoundTag tag) { if (ownerId != null) tag.m_128362_("Owner", ownerId); }

    public void readCustomDataFromNbt(CompoundTag tag) { if (tag.m_128403_("Owner")) { ownerId = tag.m_128342_("Owner"); owner = null; } }
}
