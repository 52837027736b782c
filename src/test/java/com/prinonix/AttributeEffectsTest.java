/*
 * Drives a booted game through each attribute's in-game effect and checks the numbers that come
 * out. Each test builds its player with spent(), which raises a fresh fixture player by console
 * command, spends the chosen attribute point by point through its progress and then applies
 * attributes, so every effect is active before the first action. The helpers share, pool and table
 * build seeded loot rolls and a stocked enchanting menu, and AttributeRulesTest imports them
 * statically. All tests run on the one server GameFixture shares, so each test takes a new player
 * instead of resetting state.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.enchantx.EnchantX;
import com.enchantx.util.ExperiencePoints;
import com.prinonix.client.SkillLevelingClient;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.LootingEnchantFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.ForgeMod;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import standin.Game;

class AttributeEffectsTest {
    /** A fresh player raised to level 40 (43 points, below the ceiling) with {@code points} spent as SPEND does. */
    static ServerPlayer spent(Attribute attribute, int points) {
        var player = GameFixture.player();
        Game.command("skillx add " + player.m_7755_().getString() + " 39 levels");
        // assertTrue makes a refused spend stop the test at once, so asking for more points than
        // level 40 grants fails loudly instead of quietly building a weaker player.
        for (int i = 0; i < points; i++) assertTrue(PrinoNix.progress(player).spend(attribute));
        // Runs once after the loop, so the effects the tests measure reflect every spent point.
        PrinoNix.applyAttributes(player);
        return player;
    }

    /** Share of {@code rolls} rolls of {@code table} that yield {@code item}, from a seeded source. */
    static double share(LootTable table, Item item, int rolls, Function<RandomSource, LootContext> context) {
        // The fixed seed 7 makes each share repeatable, which lets the callers' tolerances of
        // 0.025 hold on every run.
        var random = new RandomSource(7);
        int hits = 0;
        // Each matching stack counts once whatever its size, and every roll uses a new context
        // built from the same source.
        for (int i = 0; i < rolls; i++) for (var stack : table.roll(context.apply(random))) if (stack.m_150930_(item)) hits++;
        return hits / (double) rolls;
    }

    /**
     * Wraps the entries in a single pool. The second LootItem argument is the draw weight, so
     * weights 1 and 3 give the first entry a base share of 0.25, the figure the Luck tests start
     * from.
     */
    static LootTable pool(LootPoolEntryContainer... entries) { return new LootTable(List.of(new LootPool(1, 1, entries))); }

    /**
     * Shared by both test classes as the item placed in the enchanting table.
     */
    static final ItemStack PICK = new ItemStack(Items.DIAMOND_PICKAXE);

    static EnchantmentMenu table(ServerPlayer player, ItemStack item) {
        // A fixed enchantment seed gives two players the same offers and rolls, so any difference
        // between a plain and a Wisdom menu can only come from the attribute.
        player.enchantmentSeed = 1234;
        // 15 is the bookshelf count, which yields the 30-level top offer asserted in the Wisdom
        // test.
        var menu = new EnchantmentMenu(player.m_150109_(), 15);
        menu.m_38853_(0).set(item.m_41777_());
        return menu;
    }

    @Test
    void vitalityHealsEarlierAndSavesTheFraction() {
        // 30 Vitality points add 0.75 timer ticks to each game tick, so the regen timer moves 1.75
        // a tick.
        var player = spent(Attribute.VITALITY, 30);
        // Food 18 keeps regen running; AttributeRulesTest shows it stop at 17.
        player.foodData().setFood(18, 0);
        player.m_21153_(30);
        Game.tick(45);
        // After 45 ticks the timer sits at 45 x 1.75 = 78.75, just short of the 80-tick interval,
        // so no heal has happened yet.
        assertEquals(30, player.m_21223_(), "0.75 extra ticks a tick: the timer is at 78 of 80");
        Game.tick(1);
        // One more tick takes the timer to 80.5. One point is healed, and the 0.5 past the
        // interval is carried over and saved in the food data's NBT.
        assertEquals(31, player.m_21223_());
        var tag = new CompoundTag();
        player.foodData().writeNbt(tag);
        assertEquals(0.5, tag.m_128459_("prinonixRegenFraction"), 1e-6);
    }

    @Test
    void resistanceCutsDamageExceptTheBypassTag() {
        var player = spent(Attribute.RESISTANCE, 20);
        player.damage(DamageSource.generic(), 10);
        // Generic damage of 10 costs 7 here, a 30% cut from 20 Resistance points. The out-of-world
        // source bypasses the cut and takes the full 10, leaving 13 - 10 = 3.
        assertEquals(13, player.m_21223_(), 1e-4);
        player.damage(DamageSource.outOfWorld(), 10);
        assertEquals(3, player.m_21223_(), 1e-4);
    }

    @Test
    void strengthRaisesMeleeDamage() {
        var player = spent(Attribute.STRENGTH, 25);
        var zombie = EntityType.ZOMBIE.create(player.m_9236_());
        player.attack(zombie);
        // An unarmed hit on a 20-health zombie lands 1.5 instead of the plain 1, a 50% raise from
        // 25 Strength points.
        assertEquals(18.5, zombie.m_21223_(), 1e-4);
    }

    @Test
    void dexterityDrawsFasterShootsHarderAndChargesSooner() {
        var player = spent(Attribute.DEXTERITY, 20);
        var level = player.m_9236_();
        var bow = new ItemStack(Items.BOW);
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        player.m_150109_().add(new ItemStack(Items.ARROW, 4));
        // Starts using the bow so the release below has a draw in progress.
        bow.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        ((BowItem) Items.BOW).onStoppedUsing(bow, level, player, BowItem.USE_DURATION - 10);
        // Picks the arrow by its owner, since earlier tests may have left other entities in the
        // shared level.
        var arrow = (Arrow) level.entities().stream().filter(e -> e instanceof Arrow a && a.m_19749_() == player).findFirst().orElseThrow();
        // 10 ticks drawn as 13: power 0.574, speed 3 x 0.574 x 1.2 (vanilla 1.25).
        assertEquals(2.067, arrow.deltaMovement().length(), 0.05);
        var tag = new CompoundTag();
        arrow.writeCustomDataToNbt(tag);
        // The speed multiplier is written to the arrow's NBT, so the hit below can scale its
        // damage by the same 1.2.
        assertEquals(1.2, tag.m_128459_("prinonixArrowSpeed"), 1e-6);
        var zombie = EntityType.ZOMBIE.create(level);
        arrow.hit(zombie);
        assertEquals(14, zombie.m_21223_(), 1e-4, "ceil(2.067 x 2) = 5, x 1.2 = 6");

        var crossbow = new ItemStack(Items.CROSSBOW);
        player.m_21008_(InteractionHand.MAIN_HAND, crossbow);
        crossbow.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // The crossbow's 25-tick charge is divided by the 1.3 loading multiplier at 20 points and
        // rounded up.
        assertEquals(20, CrossbowItem.getPullTime(crossbow), "ceil(25 / 1.3)");
    }

    @Test
    void agilitySpentFromTheClientSpeedsMovementSwimmingAndSavesAir() {
        // The local-client player spends through SkillLevelingClient, the client path, rather than
        // calling the server progress directly.
        var player = GameFixture.local();
        Game.command("skillx add " + player.m_7755_().getString() + " 39 levels");
        // The tick before spending lets the new level reach the client, and the tick after lets
        // the spends reach the server before anything is checked.
        Game.tick(1);
        for (int i = 0; i < 25; i++) SkillLevelingClient.spend(Attribute.AGILITY);
        Game.tick(1);
        assertEquals(25, PrinoNix.value(player, Attribute.AGILITY));
        // 25 Agility points raise the movement attribute to 0.15 and swim speed to 1.5.
        // swimMultiplier(40) in AttributeRulesTest is also 1.5, so swimming is already at its
        // ceiling here.
        assertEquals(0.15, player.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(1.5, player.m_21051_(ForgeMod.SWIM_SPEED.get()).m_22135_(), 1e-9);
        player.m_217043_().setSeed(3);
        int kept = 0;
        // A call that returns the full 300 means no air was lost. Seed 3 fixes the sequence so the
        // share of kept air is repeatable.
        for (int i = 0; i < 2000; i++) if (player.getNextAirUnderwater(300) == 300) kept++;
        assertEquals(0.2, kept / 2000.0, 0.03, "bonus 0.25 keeps air 0.25 / 1.25 of the time");
    }

    @Test
    void wisdomRaisesXpAndDiscountsEnchantingAnvilAndEnchantx() {
        var player = spent(Attribute.WISDOM, 40);
        var level = player.m_9236_();
        var pos = new BlockPos(4001, 64, 7);
        level.setBlock(pos, Blocks.DIAMOND_ORE.m_49966_());
        // 40 Wisdom points scale the XP for breaking diamond ore by 1.6.
        player.f_8941_.tryBreakBlock(pos);
        assertEquals(160, PrinoNix.progress(player).xp(), 1e-6, "(40 + 60 first) x 1.6");

        // Each gain of 3 is scaled by 1.8 to 5.4 and only whole points are paid: 5 keeps 0.4, then
        // 5.8 pays 5 and keeps 0.8, then 6.2 pays 6 and keeps 0.2, for 16 in total.
        for (int xp : new int[] {3, 3, 3}) player.addExperience(xp);
        assertEquals(16, player.totalExperience, "5.4, 5.8, 6.2 with the remainder carried");

        var plain = GameFixture.player();
        var vanilla = table(plain, PICK);
        var wise = table(player, PICK);
        assertEquals(30, vanilla.f_39446_[2], "15 bookshelves");
        // With the same seed, every offer slot equals discountedCost applied to the vanilla cost
        // of that slot, so the discount is the only difference between the two menus.
        for (int slot = 0; slot < 3; slot++) assertEquals(AttributeMath.discountedCost(vanilla.f_39446_[slot], 40), wise.f_39446_[slot]);
        player.experienceLevel = 30;
        wise.m_38853_(1).set(new ItemStack(Items.LAPIS_LAZULI, 3));
        assertTrue(wise.clickMenuButton(player, 2));
        assertEquals(28, player.experienceLevel, "3 levels discounted to 2");
        var rolled = wise.m_38853_(0).m_7993_().enchantments();
        // The enchantments rolled match the vanilla roll at level 30, so the discount lowers the
        // price and leaves the power unchanged.
        assertEquals(vanilla.generateEnchantments(PICK, 2, 30), rolled.entrySet().stream()
                .map(e -> new EnchantmentInstance(e.getKey(), e.getValue())).toList(), "rolled at level 30, not 18");

        var anvil = new AnvilMenu(player.m_150109_());
        // Refills both slots with pickaxes that each carry repair cost 14, so the anvil works out
        // its cost again after the enchantx flag changes.
        Runnable fill = () -> {
            var left = new ItemStack(Items.DIAMOND_PICKAXE);
            left.setDamageValue(100);
            left.setRepairCost(14);
            var right = new ItemStack(Items.DIAMOND_PICKAXE);
            right.setRepairCost(14);
            anvil.m_38853_(0).set(left);
            anvil.m_38853_(1).set(right);
        };
        fill.run();
        // Vanilla 30 scaled by 0.6 gives exactly 18.
        assertEquals(18, anvil.cost(), "14 + 14 + 2 = 30, 40% off");
        player.experienceLevel = 3;
        // The enchantx flag is static and the game is shared, so the finally block restores it
        // even when an assertion fails.
        EnchantX.setInstalled(true);
        try {
            fill.run();
            assertEquals(30, anvil.cost(), "enchantx discounts instead");
            // The level cost through enchantx gets the discount instead: 27 x 0.6 = 16.2, rounded
            // up to 17, as discountedCost rounds up.
            assertEquals(17, ExperiencePoints.playerCost(player, 3), "7 + 9 + 11 = 27, 40% off");
        } finally {
            EnchantX.setInstalled(false);
        }

        var grindstone = new GrindstoneMenu(player.m_150109_());
        var sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(Enchantments.SHARPNESS, 5);
        grindstone.m_38853_(0).set(sword);
        // The level's source and a new source are both seeded with 11, so the test can predict the
        // grindstone's random draw.
        level.random().setSeed(11);
        // Sharpness V (min cost 41) grinds for 21 + random(21) points, drawn from the level's source.
        int base = 21 + new RandomSource(11).m_188503_(21);
        int before = player.totalExperience;
        grindstone.m_38853_(2).onTakeItem(player, grindstone.m_38853_(2).m_7993_());
        // The tiny epsilon keeps floor from losing a whole point when a product that should be
        // exact lands just below an integer in floating point.
        int ground = (int) Math.floor(base * 1.4 + 1e-9);
        // The ground XP is paid as ordinary XP, so the 1.8 Wisdom multiplier applies again, and
        // the +0.2 is the remainder this player still carries from the 6.2 gain above.
        assertEquals((int) Math.floor(ground * 1.8 + 0.2 + 1e-9), player.totalExperience - before, "x1.4 at the grindstone, then x1.8 as vanilla XP");
    }

    @Test
    void luckRaisesYieldsBiasesLootAndLowersPrices() {
        var player = spent(Attribute.LUCK, 40);
        var level = player.m_9236_();
        var random = new RandomSource(5);
        var pick = new ItemStack(Items.DIAMOND_PICKAXE);
        var ore = new LootContext(random, 0).with(LootContextParams.f_81461_, Blocks.DIAMOND_ORE.m_49966_())
                .with(LootContextParams.f_81455_, player).with(LootContextParams.f_81463_, pick);
        // The pickaxe carries no enchantment, so the 5 diamonds become 6 through the player's Luck
        // alone.
        assertEquals(6, new ApplyBonusCount(Enchantments.f_44987_).process(new ItemStack(Items.DIAMOND, 5), ore).m_41613_());
        var kill = new LootContext(random, 0).with(LootContextParams.f_81458_, player);
        // With a player as the killer, the kill loot function likewise turns 5 rotten flesh into
        // 6.
        assertEquals(6, new LootingEnchantFunction(0, 1).process(new ItemStack(Items.ROTTEN_FLESH, 5), kill).m_41613_());

        var table = pool(new LootItem(Items.DIAMOND, 1, 0), new LootItem(Items.COBBLESTONE, 3, 0));
        // Chest: share 0.25 -> 0.25 x (1 + 40 x 0.0125) = 0.375; fishing: 0.25 x (1 + 40 x 0.03) = 0.55.
        assertEquals(0.375, share(table, Items.DIAMOND, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_, player)), 0.025);
        var hook = new FishingHook(player, level);
        // A hook as the context entity marks the roll as fishing, which uses the larger rate of
        // 0.03 per Luck point.
        assertEquals(0.55, share(table, Items.DIAMOND, 4000, r -> new LootContext(r, 0).with(LootContextParams.f_81455_, hook)
                .with(LootContextParams.f_81463_, ItemStack.EMPTY)), 0.025);

        var villager = (Villager) EntityType.VILLAGER.create(level);
        var sale = new MerchantOffer(new ItemStack(Items.WHEAT, 20), new ItemStack(Items.EMERALD));
        var purchase = new MerchantOffer(new ItemStack(Items.EMERALD, 20), new ItemStack(Items.BOOK));
        villager.m_6616_().addAll(List.of(sale, purchase));
        villager.prepareOffersFor(player);
        // Preparing offers twice checks that the discount is applied once and not stacked on each
        // call.
        villager.prepareOffersFor(player);
        // Only the offer priced in emeralds is cut, from 20 to 18; the wheat-for-emerald offer
        // keeps its price of 20 wheat.
        assertEquals(18, purchase.cost().m_41613_(), "10% off the emerald price, once");
        assertEquals(20, sale.cost().m_41613_());
    }

    @Test
    void expertiseDigsFasterWithTheRightToolAndSavesDurability() {
        var player = spent(Attribute.EXPERTISE, 20);
        var pick = new ItemStack(Items.DIAMOND_PICKAXE);
        player.m_21008_(InteractionHand.MAIN_HAND, pick);
        // A diamond pickaxe mines stone at 8 in vanilla, and 20 Expertise points raise that by 30%
        // to 10.4. Dirt needs no pickaxe, so the bonus does not apply and its speed stays at 1.
        assertEquals(10.4f, player.getBlockBreakingSpeed(Blocks.STONE.m_49966_()), 1e-4);
        assertEquals(1.0f, player.getBlockBreakingSpeed(Blocks.DIRT.m_49966_()), 1e-6);
        player.m_217043_().setSeed(9);
        // 1000 points of damage are taken one point at a time with seed 9, and each point has a
        // 0.3 chance to be saved, so about 700 is expected.
        pick.damage(1000, player, p -> {});
        assertEquals(700, pick.damageValue(), 45, "each point saved with chance 0.3");
    }
}
