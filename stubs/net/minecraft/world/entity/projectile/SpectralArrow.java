// Stand-in for Minecraft's SpectralArrow: the glowing arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, this spectral arrow gives its target no Glowing effect when it hits.
 */
public class SpectralArrow extends AbstractArrow {
    public SpectralArrow(EntityType<? extends SpectralArrow> type, Level level) { super(type, level); }
    public SpectralArrow(Level level, LivingEntity shooter) { super(EntityType.SPECTRAL_ARROW, level, shooter); }
}
