// Stand-in for Minecraft's RangedAttribute: an attribute kept between a minimum and a maximum.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    public RangedAttribute(String id, double defaultValue, double min, double max) { super(id, defaultValue, min, max); }
}
