// Stand-in for Minecraft's FoodData: food level, saturation and the timer that paces regeneration.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;

/**
 * Hunger, saturation and regeneration; unlike Minecraft, neither difficulty nor the
 * natural-regeneration gamerule is consulted.
 */
public class FoodData {
    private int f_38696_ = 20;
    private float f_38697_ = 5.0F;
    private float exhaustion;
    private int f_38699_;

    public int foodLevel() { return f_38696_; }
    public float saturation() { return f_38697_; }
    public void setFood(int food, float saturation) { f_38696_ = food; f_38697_ = saturation; }

    public void addExhaustion(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }

    /** One tick: exhaustion eats saturation then food; full food heals, empty food starves. */
    public void update(Player player) {
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (f_38697_ > 0) f_38697_ = Math.max(f_38697_ - 1.0F, 0);
            else f_38696_ = Math.max(f_38696_ - 1, 0);
        }
        if (f_38697_ > 0 && player.canFoodHeal() && f_38696_ >= 20) {
            if (++f_38699_ >= 10) {
                float spent = Math.min(f_38697_, 6.0F);
                player.heal(spent / 6.0F);
                addExhaustion(spent);
                f_38699_ = 0;
            }
        } else if (f_38696_ >= 18 && player.canFoodHeal()) {
            if (++f_38699_ >= 80) {
                player.heal(1.0F);
                addExhaustion(6.0F);
                f_38699_ = 0;
            }
        } else if (f_38696_ <= 0) {
            if (++f_38699_ >= 80) {
                // Starvation hurts at any health here; Minecraft does so only above 10 health,
                // above 1 on Normal, or at any health on Hard.
                player.damage(new DamageSource(DamageType.STARVE, null, null), 1.0F);
                f_38699_ = 0;
            }
        } else f_38699_ = 0;
    }

    public void writeNbt(CompoundTag tag) {
        tag.m_128405_("foodLevel", f_38696_);
        tag.m_128405_("foodTickTimer", f_38699_);
        tag.m_128347_("foodSaturationLevel", f_38697_);
        tag.m_128347_("foodExhaustionLevel", exhaustion);
    }

    public void readNbt(CompoundTag tag) {
        if (!tag.m_128431_().contains("foodLevel")) return;
        f_38696_ = tag.m_128451_("foodLevel");
        f_38699_ = tag.m_128451_("foodTickTimer");
        f_38697_ = (float) tag.m_128459_("foodSaturationLevel");
        exhaustion = (float) tag.m_128459_("foodExhaustionLevel");
    }
}
