// Stand-in for Minecraft's ServerPlaceRecipe: the server side of a recipe-book click, moving ingredients into a menu.
package net.minecraft.recipebook;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class ServerPlaceRecipe<C extends Container> {
    protected Inventory f_135427_;
    protected RecipeBookMenu<C> f_135428_;

    public ServerPlaceRecipe(RecipeBookMenu<C> menu) { f_135428_ = menu; }

    /** Clears inputs that do not fit the recipe back into the inventory, then places one set (or as many as fit). */
    public void recipeClicked(ServerPlayer player, Recipe<C> recipe, boolean placeAll) {
        f_135427_ = player.m_150109_();
        var inputs = f_135428_.inputSlots();
        var ingredients = recipe.m_7527_();
        for (int k = 0; k < inputs.size(); k++) {
            var slot = inputs.get(k);
            if (!slot.m_7993_().m_41619_() && (k >= ingredients.size() || !ingredients.get(k).test(slot.m_7993_())))
                f_135427_.add(slot.remove(slot.m_7993_().m_41613_()));
        }
        for (int set = 0; set < (placeAll ? 64 : 1); set++) {
            for (int k = 0; k < ingredients.size(); k++) {
                var slot = inputs.get(k);
                int from = f_135427_.findSlot(ingredients.get(k));
                var here = slot.m_7993_();
                if (from < 0 || !here.m_41619_() && here.m_41613_() >= here.getMaxStackSize()) return;
                fillInputSlot(slot, f_135427_.m_8020_(from).copyWithCount(1));
            }
        }
    }

    /** Moves one matching item from the inventory into the slot. */
    protected void fillInputSlot(Slot slot, ItemStack ingredient) {
        // Named items are not skipped here; Minecraft also leaves items with a custom name in the
        // inventory.
        int from = f_135427_.findSlot(s -> ItemStack.m_150942_(s, ingredient) && !s.isEnchanted() && s.damageValue() == 0);
        if (from < 0) return;
        var one = f_135427_.removeStack(from, 1);
        if (slot.m_7993_().m_41619_()) slot.set(one);
        else slot.m_7993_().grow(1);
    }
}
