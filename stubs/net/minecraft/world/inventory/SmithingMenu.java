// Stand-in for Minecraft's SmithingMenu: template (0), base (1) and addition (2) upgraded by a smithing recipe into 3.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;

public class SmithingMenu extends ItemCombinerMenu {
    private SmithingRecipe f_40242_;

    public SmithingMenu(Inventory inventory) { super(inventory, 3); }

    @Override public void updateResult() {
        var level = player.m_9236_();
        f_40242_ = level.m_7465_().m_44015_(RecipeType.SMITHING, inputSlots, level).orElse(null);
        resultSlots.setRecipeUsed(f_40242_);
        resultSlots.setStack(0, f_40242_ == null ? ItemStack.EMPTY : f_40242_.assemble(inputSlots));
    }

    /**
     * Minecraft also rechecks that the recipe still matches the inputs.
     */
    @Override protected boolean mayPickup(Player player) { return f_40242_ != null; }

    /** Taking the result uses up one of each input. */
    @Override protected void onTakeOutput(Player player, ItemStack stack) {
        for (int i = 0; i < 3; i++) inputSlots.removeStack(i, 1);
    }
}
