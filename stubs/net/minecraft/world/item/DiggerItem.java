// Stand-in for Minecraft's DiggerItem: a tool that is fast on the blocks it mines.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    private final float speed;
    private final Predicate<String> mineable;

    /** {@code mineable} tests a block's registry path (standing in for the mineable block tag). */
    public DiggerItem(float speed, Predicate<String> mineable, Item.Properties properties) {
        super(properties);
        this.speed = speed;
        this.mineable = mineable;
    }

    @Override public float getDestroySpeed(ItemStack stack, BlockState state) {
        var id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id != null && mineable.test(id.m_135815_()) ? speed : 1.0F;
    }
}
