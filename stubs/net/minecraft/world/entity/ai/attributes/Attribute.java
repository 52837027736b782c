// Stand-in for Minecraft's Attribute: a named stat with a default value and bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double defaultValue, min, max;

    protected Attribute(String id, double defaultValue, double min, double max) {
        this.id = id; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }

    public String id() { return id; }
    public double defaultValue() { return defaultValue; }
    public double clamp(double value) { return Math.max(min, Math.min(max, value)); }
}
