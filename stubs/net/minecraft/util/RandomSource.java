// Stand-in for Minecraft's RandomSource: a java.util.Random that tests can seed.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }
    public RandomSource() { random = new Random(); }

    /** Reseeds, so a test replays the same draws. */
    public void setSeed(long seed) { random.setSeed(seed); }

    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188583_() { return random.nextGaussian(); }
}
