// Stand-in for Minecraft's Recipe: inputs that match a container and the result they make.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    ResourceLocation m_6423_();
    ItemStack m_8043_(RegistryAccess access);
    List<Ingredient> m_7527_();
    RecipeType<?> type();
    boolean matches(C container, Level level);

    default ItemStack assemble(C container) { return m_8043_(RegistryAccess.BUILT_IN).m_41777_(); }
}
