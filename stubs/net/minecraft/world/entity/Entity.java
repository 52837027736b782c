// Stand-in for Minecraft's Entity: id, level, position, motion, tags and removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = new RandomSource();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    private boolean removed;
    public int f_19797_;
    public float f_19789_;
    public int ticksFrozen;
    public float yRot, xRot;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public RandomSource m_217043_() { return random; }
    /**
     * Gives the bare registry path as a literal; vanilla gives the custom name, else the type's
     * translated name.
     */
    public Component m_7755_() { return Component.m_237113_(BuiltInRegistries.f_256780_.m_7981_(type).m_135815_()); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public Vec3 deltaMovement() { return motion; }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean m_146890_() { return ticksFrozen >= 140; }

    /** The unit vector the entity looks along (yaw yRot, pitch xRot, in degrees). */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 position() { return new Vec3(x, y, z); }

    /** Drops a stack here as an item entity. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        var item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    /**
     * Only counts ticks; vanilla's base tick also handles fire, fluids and portals.
     */
    public void tick() { f_19797_++; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }
}
