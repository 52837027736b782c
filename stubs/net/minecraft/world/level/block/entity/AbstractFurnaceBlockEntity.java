// Stand-in for Minecraft's AbstractFurnaceBlockEntity: input, fuel and output slots; burns fuel and cooks by recipe.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
    /**
     * Every fuel burns 1600 ticks here, as coal does, and every recipe cooks in 200; Minecraft
     * looks both up per fuel item and per recipe.
     */
    public static final int COOK_TIME = 200, BURN_TIME = 1600;
    private final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private int litTime, cookingProgress;
    private Recipe<?> lastRecipe;

    protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return items[slot]; }
    @Override public void setStack(int slot, ItemStack stack) {
        if (slot == 0 && !ItemStack.m_150942_(stack, items[0])) cookingProgress = 0;
        items[slot] = stack;
        m_6596_();
    }
    @Override public ItemStack removeStack(int slot, int amount) { return Container.super.removeStack(slot, amount); }
    @Override public ItemStack removeStack(int slot) { return Container.super.removeStack(slot); }
    @Override public void clear() { for (int i = 0; i < items.length; i++) items[i] = ItemStack.EMPTY; }

    public Recipe<?> lastRecipe() { return lastRecipe; }
    /** Remembers the recipe just cooked (vanilla counts it for the experience it pays out). */
    public void setLastRecipe(Recipe<?> recipe) { lastRecipe = recipe; }

    /** Burns one fuel item per 1600 ticks while there is something to cook; 200 ticks cook one item. */
    @Override public void tick() {
        if (level == null || level.f_46443_) return;
        boolean burning = litTime > 0;
        if (burning) litTime--;
        var recipe = items[0].m_41619_() ? null : level.m_7465_().m_44015_(RecipeType.SMELTING, this, level).orElse(null);
        var result = recipe == null ? ItemStack.EMPTY : recipe.m_8043_(level.m_9598_());
        boolean fits = !result.m_41619_() && (items[2].m_41619_() || ItemStack.m_150942_(items[2], result)
                && items[2].m_41613_() + result.m_41613_() <= items[2].getMaxStackSize());
        if (!burning && fits && !items[1].m_41619_()) {
            // Leaves no container item behind, where Minecraft turns a burnt lava bucket into an
            // empty bucket.
            items[1].m_41774_(1);
            litTime = BURN_TIME;
            burning = true;
        }
        // Never switches the block's lit state, which Minecraft's furnace does when it starts or
        // stops burning.
        if (burning && fits) {
            if (++cookingProgress >= COOK_TIME) {
                cookingProgress = 0;
                if (items[2].m_41619_()) items[2] = result.m_41777_(); else items[2].m_41764_(items[2].m_41613_() + result.m_41613_());
                items[0].m_41774_(1);
                setLastRecipe(recipe);
                m_6596_();
            }
        } else cookingProgress = Math.max(0, cookingProgress - 2);
    }

    public void writeNbt(CompoundTag tag) {
        tag.m_128405_("BurnTime", litTime);
        tag.m_128405_("CookTime", cookingProgress);
        var list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            var item = new CompoundTag();
            item.m_128405_("Slot", i);
            item.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(items[i].m_41720_()).toString());
            item.m_128405_("Count", items[i].m_41613_());
            list.add(item);
        }
        // Writes no CookTimeTotal or RecipesUsed, which Minecraft's furnace also saves.
        tag.m_128365_("Items", list);
    }

    public void readNbt(CompoundTag tag) {
        litTime = tag.m_128451_("BurnTime");
        cookingProgress = tag.m_128451_("CookTime");
        for (int i = 0; i < items.length; i++) items[i] = ItemStack.EMPTY;
        var list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            var item = list.m_128728_(i);
            items[item.m_128451_("Slot")] = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(item.m_128461_("id"))), item.m_128451_("Count"));
        }
    }
}
