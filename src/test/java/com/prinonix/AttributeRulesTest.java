/*
 * Checks the edge rules behind attribute effects: how AttributeMath clamps and rounds, which loot
 * pools Luck reweights, how the enchanting table keeps the undiscounted level for its rolls, and
 * how the regen fraction and timer overflow are carried and dropped. It reuses the spent, share,
 * pool, table and PICK helpers from AttributeEffectsTest. One Luck-40 player, LUCKY, is built once
 * and shared by the loot tests.
 */
package com.prinonix;

import static com.prinonix.AttributeEffectsTest.*;
import static com.prinonix.core.AttributeMath.*;
import static org.junit.jupiter.api.Assertions.*;

import com.prinonix.core.Attribute;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.junit.jupiter.api.Test;

class AttributeRulesTest {
    @Test
    void attributeMathClampsItsInputsAndRoundsTowardThePlayer() {
        // Negative points count as none, which gives the neutral 1.0.
        assertEquals(1.0, loadingMultiplier(-5));
        // 99 points are clamped, and 1.45 is the ceiling of the loading multiplier.
        assertEquals(1.45, loadingMultiplier(99), 1e-12);
        assertEquals(1.3, arrowMultiplier(31), 1e-12);
        assertEquals(1.5, swimMultiplier(40), 1e-12);
        assertEquals(1.0, swimMultiplier(-1));
        assertEquals(14, pullTicks(20, 30), "ceil(20 / 1.45)");
        assertEquals(2, pullTicks(0, 30), "input and result kept at 2 or more");
        assertEquals(2, pullTicks(2, 30));
        // discountedCost takes 1% per Wisdom point up to 40 and rounds up: 30 x 0.6 = 18. A
        // positive cost never drops below 1, and zero or negative costs pass through unchanged.
        assertEquals(18, discountedCost(30, 40));
        assertEquals(18, discountedCost(30, 100), "Wisdom counts up to 40");
        assertEquals(7, discountedCost(10, 30), "an exact product is not rounded up");
        assertEquals(2, discountedCost(2, 40), "ceil(1.2)");
        assertEquals(1, discountedCost(1, 40), "never below 1");
        assertEquals(5, discountedCost(5, -10));
        assertEquals(0, discountedCost(0, 40));
        assertEquals(-3, discountedCost(-3, 40));
        // grindstoneXp adds 1% per point up to 40 and rounds down: 10 x 1.4 = 14 and 10 x 1.1 =
        // 11, and 100 points at 90 Wisdom still gets only 1.4.
        assertEquals(14, grindstoneXp(10, 40));
        assertEquals(11, grindstoneXp(10, 10), "an exact product is not rounded down");
        assertEquals(7, grindstoneXp(7, 10), "floor(7.7)");
        assertEquals(140, grindstoneXp(100, 90));
        assertEquals(-5, grindstoneXp(-5, 40));
        // Integer.MAX_VALUE comes back as itself instead of wrapping into a negative number.
        assertEquals(Integer.MAX_VALUE, grindstoneXp(Integer.MAX_VALUE, 40));
    }

    /**
     * A static initialiser runs when the class loads, so this one player is shared by every test
     * here.
     */
    private static final ServerPlayer LUCKY = spent(Attribute.LUCK, 40);

    private static double chest(LootTable table, Item item) {
        return share(table, item, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_, LUCKY));
    }

    private static double fishing(LootTable table, Item item) {
        var hook = new FishingHook(LUCKY, LUCKY.m_9236_());
        return share(table, item, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_, hook)
                .withTables(id -> pool(new LootItem(Items.NAME_TAG, 1, 0))));
    }

    @Test
    void luckWeightsOnlyMixedChestAndFishingPools() {
        // A pool whose entries are all valuable or all common keeps its own 1:3 weights, because
        // Luck only moves weight from common entries to valuable ones.
        assertEquals(0.25, chest(pool(new LootItem(Items.DIAMOND, 1, 0), new LootItem(Items.EMERALD, 3, 0)), Items.DIAMOND), 0.025,
                "all valuable: own weights");
        assertEquals(0.25, chest(pool(new LootItem(Items.COBBLESTONE, 1, 0), new LootItem(Items.DIRT, 3, 0)), Items.COBBLESTONE), 0.025,
                "none valuable: own weights");
        var mixed = pool(new LootItem(Items.DIAMOND, 1, 0), new LootItem(Items.COBBLESTONE, 3, 0));
        // The block-state parameter marks the roll as block loot, which Luck leaves unchanged even
        // though the player is in the context.
        assertEquals(0.25, share(mixed, Items.DIAMOND, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_, LUCKY)
                .with(LootContextParams.f_81461_, Blocks.STONE.m_49966_())), 0.025, "a block's loot is no chest");
        assertEquals(0.25, share(mixed, Items.DIAMOND, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_,
                GameFixture.player())), 0.025, "no Luck");
        assertEquals(0, chest(pool(new LootItem(Items.DIAMOND, 0, 0)), Items.DIAMOND), "zero weight is never drawn");
    }

    @Test
    void fishingTreasureCountsAsValuableAndAFullTargetDrawsOnlyValuables() {
        var withTreasure = pool(new LootTableReference(new ResourceLocation("minecraft:gameplay/fishing/treasure"), 1, 0),
                new LootItem(Items.COD, 3, 0));
        // The treasure reference has weight 1 of 4. Its share rises from 0.25 to 0.25 x 2.2 =
        // 0.55, which leaves cod 0.45.
        assertEquals(0.45, fishing(withTreasure, Items.COD), 0.025, "treasure 0.25 -> 0.55");
        // Share 0.5 x (1 + 40 x 0.03) = 1.1: only valuables, by their own weights.
        var full = pool(new LootItem(Items.DIAMOND, 1, 0), new LootItem(Items.EMERALD, 3, 0), new LootItem(Items.COD, 4, 0));
        assertEquals(0, fishing(full, Items.COD));
        // Among themselves the valuables keep their 1:3 weights, so diamond gets 0.25.
        assertEquals(0.25, fishing(full, Items.DIAMOND), 0.025);
    }

    @Test
    void enchantingRollsUseTheStoredFullLevelOnlyForOfferedSlots() {
        var wise = table(spent(Attribute.WISDOM, 40), PICK);
        // No offer on cobblestone, so this table rolls at the level it is given.
        var plain = table(GameFixture.player(), new ItemStack(Items.COBBLESTONE));
        // The Wisdom discount lowers the 30-level top offer to 18.
        assertEquals(18, wise.f_39446_[2]);
        // Rolling slot 2 at 18 on the Wisdom table gives the same result as the plain table at 30,
        // because the stored full level replaces the level passed in.
        assertEquals(plain.generateEnchantments(PICK, 2, 30), wise.generateEnchantments(PICK, 2, 18));
        assertNotEquals(plain.generateEnchantments(PICK, 2, 18), wise.generateEnchantments(PICK, 2, 18));
        // Slot 3 lies past the three offer slots, so the level passed in is used as it is.
        assertEquals(plain.generateEnchantments(PICK, 3, 5), wise.generateEnchantments(PICK, 3, 5), "slot out of range");
        wise.m_38853_(0).set(new ItemStack(Items.COBBLESTONE));
        assertEquals(plain.generateEnchantments(PICK, 2, 18), wise.generateEnchantments(PICK, 2, 18), "no offer stores no level");
    }

    /**
     * Reads the carried fraction through the same NBT key that the food data writes.
     */
    private static double regenFraction(ServerPlayer player) {
        var tag = new CompoundTag();
        player.foodData().writeNbt(tag);
        return tag.m_128459_("prinonixRegenFraction");
    }

    @Test
    void regenCarriesItsFractionAndOverflowAndDropsThemWhenRegenStops() {
        var player = spent(Attribute.VITALITY, 30);
        var food = player.foodData();
        player.m_21153_(10);
        food.setFood(18, 0);
        food.update(player);
        // One update adds 1.75: the whole tick is counted and 0.75 is kept.
        assertEquals(0.75, regenFraction(player), 1e-6);
        food.update(player);
        // 0.75 + 1.75 = 2.5, so two more whole ticks are counted and 0.5 is kept.
        assertEquals(0.5, regenFraction(player), 1e-6);
        food.setFood(17, 0);
        food.update(player);
        // At food 17 regen stops, and the carried fraction is dropped instead of being kept for
        // later.
        assertEquals(0, regenFraction(player));
        for (double stored : new double[] {0.4, 1.5, -1, Double.NaN}) {
            var tag = new CompoundTag();
            food.writeNbt(tag);
            tag.m_128347_("prinonixRegenFraction", stored);
            food.readNbt(tag);
            // Of these stored values only 0.4 survives the read; 1.5, -1 and NaN all load as 0.
            assertEquals(stored == 0.4 ? 0.4 : 0, regenFraction(player), 1e-9);
        }

        var vital = spent(Attribute.VITALITY, 40);
        vital.m_21153_(10);
        var tag = new CompoundTag();
        vital.foodData().writeNbt(tag);
        // The timer is set to 1 so that five saturated updates of 2 each bring it to 11, one past
        // the interval of 10.
        tag.m_128405_("foodTickTimer", 1);
        vital.foodData().readNbt(tag);
        for (int i = 0; i < 5; i++) vital.foodData().update(vital);
        assertTrue(vital.m_21223_() > 10, "saturated: 1, 3, 5, 7, 9, then 11 passes 10");
        vital.foodData().writeNbt(tag);
        assertEquals(1, tag.m_128451_("foodTickTimer"), "the tick past the interval is kept");
    }
}
