// Stand-in for Minecraft's AgeableMob: a mob with an age; negative is a baby.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public boolean m_6162_() { return age < 0; }
    public int age() { return age; }
    public void setAge(int age) { this.age = age; }

    /** Babies grow up and parents' breeding cooldown runs out. */
    @Override public void tick() {
        super.tick();
        if (age != 0) age += age < 0 ? 1 : -1;
    }
}
