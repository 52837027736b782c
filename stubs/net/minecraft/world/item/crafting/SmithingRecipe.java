// Stand-in for Minecraft's SmithingRecipe: template, base and addition (slots 0-2) upgrade the base into the result.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record SmithingRecipe(ResourceLocation m_6423_, Ingredient template, Ingredient base, Ingredient addition, ItemStack result)
        implements Recipe<Container> {
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public List<Ingredient> m_7527_() { return List.of(template, base, addition); }
    @Override public RecipeType<?> type() { return RecipeType.SMITHING; }

    @Override public boolean matches(Container c, Level level) {
        return template.test(c.m_8020_(0)) && base.test(c.m_8020_(1)) && addition.test(c.m_8020_(2));
    }

    /** The result keeps the base's damage and enchantments. */
    @Override public ItemStack assemble(Container c) {
        var base = c.m_8020_(1);
        var out = result.m_41777_();
        // Only damage and enchantments carry over here; Minecraft's smithing transform copies the
        // base's whole tag, custom name included.
        out.setDamageValue(base.damageValue());
        base.enchantments().forEach(out::enchant);
        return out;
    }
}
