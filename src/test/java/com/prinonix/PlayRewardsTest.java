/*
 * Drives each source of play XP through the game calls a player would trigger: block breaks,
 * kills, menu clicks, furnace ticks, fishing, breeding, advancement grants, moves between biomes
 * and loot rolls. Each test then reads the player's lifetime total through earned. All tests share
 * one world, so spot hands out distinct far-off positions, and spawned discards every entity an
 * action adds. Expected totals are written as sums of a base value, a first-time bonus and any
 * multiplier, so each assertion shows how its reward was built up. The helpers at the bottom place
 * blocks, create mobs, furnaces, advancements and loot tables, and return what an action dropped.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonix.core.CommonMiningBudget;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.screen.StonecutterScreenHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SingleItemRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.junit.jupiter.api.Test;
import standin.Game;

/** XP from play (jobs S3-S11), each through the woven host path that the game runs. */
class PlayRewardsTest {
    /**
     * Backs spot. It is static and never reset, so each position handed out during the run is new,
     * across all tests.
     */
    private static final AtomicInteger SPOTS = new AtomicInteger();
    /**
     * Raw iron to iron ingot. It is shared so the furnace test can both register it and pass it to
     * handlePlacement.
     */
    static final SingleItemRecipe SMELT_IRON = new SingleItemRecipe(RecipeType.SMELTING,
            new ResourceLocation("minecraft:iron_ingot_from_smelting_raw_iron"), Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT));

    // S3 Mining and harvest

    @Test
    void oresPayBasePlusFirstDiscoveryAndDeepslateUsesThePlainEntry() {
        var p = GameFixture.player();
        // Deepslate iron pays 8 plus the 12 first-discovery bonus.
        mine(p, spot(), Blocks.DEEPSLATE_IRON_ORE.m_49966_());
        // The plain ore pays no bonus because the deepslate break already recorded the iron entry:
        // 8 + 12 + 8 = 28.
        mine(p, spot(), Blocks.IRON_ORE.m_49966_());
        assertEquals(8 + 12 + 8, earned(p));
        // Diamond adds 40 + 60, for 128 in all. That crosses the first level's 100 XP requirement
        // and leaves one point to spend.
        mine(p, spot(), Blocks.DIAMOND_ORE.m_49966_());
        assertEquals(28 + 40 + 60, earned(p));
        assertEquals("Level 2 · 1 available points", p.messages.get(p.messages.size() - 1).text().getString());
    }

    @Test
    void commonBlocksAreScaledByLevelAndCappedPerMinute() {
        var p = GameFixture.player();
        var progress = PrinoNix.progress(p);
        // The Nether milestone lifts the ceiling to 100, as the exploration test shows. After
        // adding 50 levels, XP still banks instead of stopping at the ceiling.
        progress.milestone("nether");
        progress.adminAdjustLevels(50, PrinoNix.rules());
        var pos = spot();
        var stone = Blocks.STONE.m_49966_();
        mine(p, pos, stone);
        // The first stone pays 0.25 plus a 2 discovery bonus, halved at this level: 2.25 × 0.5 =
        // 1.125.
        assertEquals((0.25 + 2) * 0.5, progress.xp());
        // Another 240 breaks would add 60 raw XP, making 62.25. The window budget stops the raw
        // total at 60, discovery bonus included, so xp reads 30.
        for (int i = 0; i < 240; i++) mine(p, pos, stone);
        assertEquals(60 * 0.5, progress.xp(), 1e-9);
        // Advancing the clock by one whole window frees the budget. The next stone pays its 0.25
        // again, scaled to 0.125, with no second discovery bonus.
        p.m_9236_().setGameTime(p.m_9236_().m_46467_() + CommonMiningBudget.WINDOW_TICKS);
        mine(p, pos, stone);
        assertEquals(30 + 0.25 * 0.5, progress.xp(), 1e-9);
    }

    @Test
    void placedOrPushedBlocksUnripeCropsAndCreativeBreaksPayNothing() {
        var p = GameFixture.player();
        var level = p.m_9236_();
        // Three iron ore in hand, one for each block placed below.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_ORE, 3));
        var placed = spot();
        place(p, placed);
        assertTrue(p.f_8941_.tryBreakBlock(placed));
        var pushed = spot();
        place(p, pushed);
        // The piston one block west of the placed ore pushes it one block east, so the placed mark
        // must move with the block.
        assertTrue(((PistonBaseBlock) Blocks.PISTON).move(level, pushed.m_121945_(Direction.WEST), Direction.EAST, true));
        // Wheat at age 6 is unripe and pays nothing.
        mine(p, spot(), Blocks.WHEAT.m_49966_().withAge(6));
        var placedThenCreative = spot();
        place(p, placedThenCreative);
        // In creative, neither the natural diamond ore nor the placed ore pays.
        p.setGameMode(GameType.CREATIVE);
        mine(p, spot(), Blocks.DIAMOND_ORE.m_49966_());
        assertTrue(p.f_8941_.tryBreakBlock(placedThenCreative));
        p.setGameMode(GameType.SURVIVAL);
        // The pushed ore, broken at its new position, still counts as placed.
        assertTrue(p.f_8941_.tryBreakBlock(pushed.m_121945_(Direction.EAST)));
        assertEquals(0, earned(p));
        // The piston's source position now holds natural iron ore, which pays in full (8 + 12),
        // and ripe wheat then pays 3.
        mine(p, pushed, Blocks.IRON_ORE.m_49966_());
        mine(p, spot(), Blocks.WHEAT.m_49966_().withAge(7));
        assertEquals(8 + 12 + 3, earned(p), "the mark moved off the piston's source block");
        mine(p, placedThenCreative, Blocks.GOLD_ORE.m_49966_());
        assertEquals(8 + 12 + 3 + 30, earned(p), "a creative break clears the placed mark");
    }

    // S4 Combat

    @Test
    void killsPayThroughTheirBudgetPlusAFirstKillBonus() {
        var p = GameFixture.player();
        // Two zombies pay 20 each, plus a 10 first-kill bonus once.
        kill(p, mob(p, EntityType.ZOMBIE));
        kill(p, mob(p, EntityType.ZOMBIE));
        assertEquals(20 + 10 + 20, earned(p));
        // Seven cows add a 1 first-kill bonus and at most 12 from the animal budget, so the sum
        // reaches 63 whatever each cow paid.
        for (int i = 0; i < 7; i++) kill(p, mob(p, EntityType.COW));
        assertEquals(50 + 1 + 12, earned(p), "cows stop paying once the animal budget of 12 is spent");
    }

    @Test
    void bossesSkipTheBudgetRaiseTheCeilingAndTheWardenDropsItsHead() {
        var p = GameFixture.player();
        var progress = PrinoNix.progress(p);
        // The milestone sets the ceiling to 100 before the first boss, and each boss here lifts it
        // by 50.
        progress.milestone("nether");
        kill(p, mob(p, EntityType.ENDER_DRAGON));
        assertEquals(150, progress.ceiling());
        // The dragon pays 2500 plus half again on a first kill, 3750, with no kill budget in the
        // way.
        assertEquals(2500 * 1.5, earned(p));
        kill(p, mob(p, EntityType.WITHER));
        assertEquals(200, progress.ceiling());
        assertEquals(3750 + 3000, earned(p));
        // The first warden adds 4500, and its head drop adds 500 doubled.
        var drops = kill(p, mob(p, EntityType.WARDEN));
        assertEquals(List.of("skillx:warden_head"), ids(drops));
        assertEquals(250, progress.ceiling());
        assertEquals(6750 + 4500 + 500 * 2, earned(p));
        // A second warden adds only 3000 and 500, so the extra 1500 and the extra 500 were
        // one-time bonuses.
        kill(p, mob(p, EntityType.WARDEN));
        assertEquals(12250 + 3000 + 500, earned(p));
    }

    // S5 Crafting

    @Test
    void craftingSmithingAndStonecuttingPayPerCraftingRewards() {
        var p = GameFixture.player();
        // Recipes go into the server's recipe list so the menus can match what is laid into their
        // slots.
        var recipes = p.f_8924_.m_129894_();
        recipes.add(new ShapelessRecipe(new ResourceLocation("minecraft:iron_pickaxe"), new ItemStack(Items.IRON_PICKAXE),
                List.of(Ingredient.of(Items.IRON_INGOT), Ingredient.of(Items.IRON_INGOT), Ingredient.of(Items.IRON_INGOT))));
        recipes.add(new SmithingRecipe(new ResourceLocation("minecraft:netherite_sword_smithing"), Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(Items.DIAMOND_SWORD), Ingredient.of(Items.NETHERITE_INGOT), new ItemStack(Items.NETHERITE_SWORD)));
        recipes.add(new SingleItemRecipe(RecipeType.STONECUTTING, new ResourceLocation("minecraft:stone_slab_from_stonecutting"),
                Ingredient.of(Items.STONE), new ItemStack(Items.STONE_SLAB, 2)));
        // Result slot 0, input slots 1 to 3. A quick-move click on the result performs the craft.
        var table = new CraftingMenu(p.m_150109_());
        for (int craft = 0; craft < 2; craft++) {
            for (int slot = 1; slot <= 3; slot++) table.m_38853_(slot).set(new ItemStack(Items.IRON_INGOT));
            table.onSlotClick(0, 0, ClickType.QUICK_MOVE, p);
        }
        // The first pickaxe pays 25 plus a 37.5 first-craft bonus, and the second pays 25.
        assertEquals(25 + 37.5 + 25, earned(p), "iron pickaxes are repeatable");
        // Smithing inputs sit in slots 0 to 2, and the result in slot 3.
        var smithing = new SmithingMenu(p.m_150109_());
        List<Item> inputs = List.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, Items.DIAMOND_SWORD, Items.NETHERITE_INGOT);
        for (int slot = 0; slot < 3; slot++) smithing.m_38853_(slot).set(new ItemStack(inputs.get(slot)));
        smithing.onSlotClick(3, 0, ClickType.QUICK_MOVE, p);
        // Stonecutter input in slot 0 and result in slot 1. Button 0 picks the only registered
        // stonecutting recipe.
        var cutter = new StonecutterScreenHandler(p.m_150109_());
        for (int cut = 0; cut < 2; cut++) {
            cutter.m_38853_(0).set(new ItemStack(Items.STONE));
            assertTrue(cutter.clickMenuButton(p, 0));
            cutter.onSlotClick(1, 0, ClickType.QUICK_MOVE, p);
        }
        assertEquals(87.5 + 3 + 3, earned(p), "unpriced first items pay 3, a repeated slab nothing");
    }

    // S6 Smelting

    @Test
    void smeltedOrePaysThePlayerWhoPutItInEvenAfterAReload() {
        var p = GameFixture.player();
        var other = GameFixture.player();
        var level = p.serverLevel();
        p.f_8924_.m_129894_().add(SMELT_IRON);
        var furnace = furnace(level, spot());
        var menu = new FurnaceMenu(p.m_150109_(), furnace);
        // The first raw iron is put in by a click on input slot 0, the second by handlePlacement
        // from the inventory, so both input paths record p.
        menu.setCarried(new ItemStack(Items.RAW_IRON));
        menu.onSlotClick(0, 0, ClickType.PICKUP, p);
        p.m_150109_().add(new ItemStack(Items.RAW_IRON));
        menu.handlePlacement(false, SMELT_IRON, p);
        assertEquals(2, furnace.m_8020_(0).m_41613_());
        cook(furnace, 2);
        // The furnace is written to NBT and read into a new block entity at the same position, so
        // the owner has to survive the round trip.
        var saved = new CompoundTag();
        furnace.writeNbt(saved);
        var loaded = new FurnaceBlockEntity(furnace.m_58899_());
        level.setBlockEntity(loaded);
        loaded.readNbt(saved);
        // A right click (button 1) with PICKUP takes half of the two ingots, leaving one for p.
        new FurnaceMenu(other.m_150109_(), loaded).onSlotClick(2, 1, ClickType.PICKUP, other);
        new FurnaceMenu(p.m_150109_(), loaded).onSlotClick(2, 0, ClickType.PICKUP, p);
        assertEquals(0, earned(other));
        assertEquals(2.0, earned(p), "the owner is paid only for the ingot the other player did not take");
        // This furnace is filled by setStack with no player, so taking its ingot pays nothing.
        var automated = furnace(level, spot());
        automated.setStack(0, new ItemStack(Items.RAW_IRON));
        cook(automated, 1);
        new FurnaceMenu(p.m_150109_(), automated).onSlotClick(2, 0, ClickType.PICKUP, p);
        assertEquals(2.0, earned(p));
    }

    // S7 Fishing

    @Test
    void aCatchPaysItsFirstItemPlusEachFirstCatch() {
        var p = GameFixture.player();
        // Each pool rolls once, so every catch yields exactly cod and a name tag.
        withLoot(p.serverLevel(), "gameplay/fishing", table(Items.COD, Items.NAME_TAG), () -> {
            assertEquals(List.of("minecraft:cod", "minecraft:name_tag"), ids(fish(p)));
            assertEquals(12 + 20 + 60, earned(p));
            // A repeat catch adds only 12, so the other 80 of the first catch were first-catch
            // bonuses.
            fish(p);
            assertEquals(92 + 12, earned(p));
        });
    }

    // S8 Breeding

    @Test
    void breedingPaysThePlayerWhoFedThePairPlusAFirstSpeciesBonus() {
        var p = GameFixture.player();
        // Both cows are put in love by p, which is how the breeder is known.
        breed(p, true);
        breed(p, true);
        assertEquals(8 + 12 + 8, earned(p));
        // An unfed pair still yields one calf but pays nothing.
        assertEquals(1, breed(p, false).size());
        assertEquals(28, earned(p));
    }

    // S9 Advancements

    @Test
    void advancementsPayTheirTableValueOrFrameDefaultOnce() {
        var p = GameFixture.player();
        var advancements = p.advancements();
        // The mine_diamond task pays its table value of 100.
        advancements.grantCriterion(advancement("minecraft:story/mine_diamond", FrameType.TASK, "a"), "a");
        assertEquals(100, earned(p));
        var goal = advancement("test:goal", FrameType.GOAL, "a", "b");
        advancements.grantCriterion(goal, "a");
        assertEquals(100, earned(p), "nothing until every criterion is met");
        advancements.grantCriterion(goal, "b");
        // The goal, challenge and task pay their frame defaults of 150, 500 and 50.
        advancements.grantCriterion(advancement("test:challenge", FrameType.CHALLENGE, "a"), "a");
        advancements.grantCriterion(advancement("test:task", FrameType.TASK, "a"), "a");
        assertEquals(100 + 150 + 500 + 50, earned(p));
        // A new Advancement object that reuses the id test:task pays nothing, so payment is
        // tracked by id. An advancement with no display info pays nothing either.
        advancements.grantCriterion(advancement("test:task", FrameType.TASK, "b"), "b");
        advancements.grantCriterion(new Advancement(new ResourceLocation("test:hidden"), null, Set.of("a")), "a");
        assertEquals(800, earned(p));
    }

    // S10 Exploration

    @Test
    void aNewBiomePaysOnceNeverTheSpawnBiomeAndTheNetherSetsItsMilestone() {
        var p = GameFixture.player();
        var overworld = p.serverLevel();
        // Ticking in the spawn biome pays nothing.
        Game.tick(20);
        assertEquals(0, earned(p));
        var desert = spot();
        overworld.setBiome(desert, "desert");
        p.teleportTo(overworld, desert.x(), desert.y(), desert.z());
        // Entering the desert pays 50.
        Game.tick(40);
        assertEquals(50, earned(p));
        // Arriving in this level sets the nether milestone, lifts the ceiling to 100 and adds 50
        // more.
        p.teleportTo(p.f_8924_.getLevel(Level.f_46429_), 0, 64, 0);
        Game.tick(20);
        assertTrue(PrinoNix.progress(p).hasMilestone("nether"));
        assertEquals(100, PrinoNix.progress(p).ceiling());
        assertEquals(100, earned(p));
        var jungle = spot();
        overworld.setBiome(jungle, "jungle");
        // The jungle is entered in creative, so returning to survival there pays nothing.
        p.setGameMode(GameType.CREATIVE);
        p.teleportTo(overworld, jungle.x(), jungle.y(), jungle.z());
        Game.tick(20);
        p.setGameMode(GameType.SURVIVAL);
        Game.tick(20);
        assertEquals(100, earned(p), "a biome seen in creative is already discovered");
        p.teleportTo(overworld, 0, 0, 0);
    }

    // S11 Rare drops from loot

    @Test
    void aConfiguredRareLootDropOfAPlayersKillPaysOncePerVictim() {
        var p = GameFixture.player();
        var level = p.serverLevel();
        // The skeleton's table is swapped for one that always drops the skull.
        withLoot(level, "entities/wither_skeleton", table(Items.WITHER_SKELETON_SKULL), () -> {
            var victim = mob(p, EntityType.WITHER_SKELETON);
            assertEquals(List.of("minecraft:wither_skeleton_skull"), ids(kill(p, victim)));
            // The kill pays 65 plus a 32.5 first-kill half, and the skull pays 400 doubled on its
            // first drop.
            assertEquals(65 + 32.5 + 400 * 2, earned(p));
            // The same victim's table is rolled again with p as killer. It adds nothing, since
            // rare drops pay once per victim.
            var again = level.lootContext().with(LootContextParams.f_81455_, victim).with(LootContextParams.f_81458_, p);
            level.lootTable("entities/wither_skeleton").getRandomItems(again, stack -> {});
            assertEquals(897.5, earned(p));
            // A new skeleton pays 65 and 400, with neither first-time bonus.
            kill(p, mob(p, EntityType.WITHER_SKELETON));
            assertEquals(897.5 + 65 + 400, earned(p));
        });
    }

    /** Lifetime XP: the levels' requirements plus the current XP (valid below the ceiling). */
    static double earned(ServerPlayer player) {
        // Adds the requirement of each level from 1 below the current one to the current xp. For
        // example, level 4 with 23 xp gives 100 + 126 + 151 + 23 = 400.
        var progress = PrinoNix.progress(player);
        double total = progress.xp();
        for (int level = 1; level < progress.level(); level++) total += PrinoNix.rules().requiredXp(level);
        return total;
    }

    /**
     * A stride of 4 in x keeps the neighbours of one spot, such as the piston at x-1 and the
     * pushed block at x+1, clear of the next spot at x+4.
     */
    private static BlockPos spot() { return new BlockPos(30_000 + 4 * SPOTS.getAndIncrement(), 120, -30_000); }

    private static void mine(ServerPlayer p, BlockPos pos, BlockState state) {
        // setBlock overwrites whatever is there, so one position can be mined again and again.
        p.m_9236_().setBlock(pos, state);
        assertTrue(p.f_8941_.tryBreakBlock(pos));
    }

    private static void place(ServerPlayer p, BlockPos pos) {
        // The held item must be a BlockItem, or the cast throws.
        var item = (BlockItem) p.m_21205_().m_41720_();
        assertTrue(item.place(new BlockPlaceContext(p.m_9236_(), p, InteractionHand.MAIN_HAND, pos)).m_19077_());
    }

    private static LivingEntity mob(ServerPlayer p, EntityType<?> type) { return (LivingEntity) type.create(p.m_9236_()); }

    private static List<Entity> kill(ServerPlayer p, LivingEntity victim) {
        // Float.MAX_VALUE makes the hit lethal, and the player-attack source credits p. The
        // returned entities are the drops.
        return spawned(p.m_9236_(), () -> assertTrue(victim.damage(DamageSource.playerAttack(p), Float.MAX_VALUE)));
    }

    private static List<Entity> fish(ServerPlayer p) {
        var hook = new FishingHook(p, p.m_9236_());
        // A bite first, so that using the hook reels in a catch.
        hook.bite();
        return spawned(p.m_9236_(), () -> hook.use(ItemStack.EMPTY));
    }

    private static List<Entity> breed(ServerPlayer p, boolean fed) {
        var first = (Animal) mob(p, EntityType.COW);
        var mate = (Animal) mob(p, EntityType.COW);
        // Only a fed pair has p as its breeder. An unfed pair is still bred directly by breedWith.
        if (fed) { first.setInLove(p); mate.setInLove(p); }
        return spawned(p.m_9236_(), () -> first.breedWith(mate));
    }

    private static FurnaceBlockEntity furnace(ServerLevel level, BlockPos pos) {
        var furnace = new FurnaceBlockEntity(pos);
        level.setBlockEntity(furnace);
        // Coal in fuel slot 1 lets cook run without adding fuel.
        furnace.setStack(1, new ItemStack(Items.COAL));
        return furnace;
    }

    private static void cook(FurnaceBlockEntity furnace, int items) {
        // Ticks COOK_TIME per item, then checks that the output slot 2 holds exactly that many.
        for (int tick = 0; tick < items * FurnaceBlockEntity.COOK_TIME; tick++) furnace.tick();
        assertEquals(items, furnace.m_8020_(2).m_41613_());
    }

    private static Advancement advancement(String id, FrameType frame, String... criteria) {
        return new Advancement(new ResourceLocation(id), new DisplayInfo(frame), Set.of(criteria));
    }

    /** One pool per item, each rolled once. */
    private static LootTable table(Item... items) {
        var pools = new ArrayList<LootPool>();
        // A single LootItem per pool, so each item drops once per roll.
        for (var item : items) pools.add(new LootPool(1, 1, new LootItem(item, 1, 0)));
        return new LootTable(pools);
    }

    private static void withLoot(ServerLevel level, String id, LootTable table, Runnable body) {
        var key = new ResourceLocation(id);
        // The old table is kept so finally can restore it. The key is removed instead if none
        // existed, leaving the level's tables as they were for later tests.
        var before = level.lootTables.put(key, table);
        try {
            body.run();
        } finally {
            if (before == null) level.lootTables.remove(key); else level.lootTables.put(key, before);
        }
    }

    /** The entities an action adds to the level; they are removed again so the shared world stays clean. */
    private static List<Entity> spawned(Level level, Runnable action) {
        // A snapshot of the entities taken before the action, so the set difference yields only
        // what the action added.
        var before = Set.copyOf(level.entities());
        action.run();
        var added = level.entities().stream().filter(e -> !before.contains(e)).toList();
        added.forEach(Entity::discard);
        return added;
    }

    private static List<String> ids(List<Entity> entities) {
        // Casts each entity to ItemEntity, so passing a non-item entity, such as a calf, throws.
        return entities.stream().map(e -> BuiltInRegistries.f_257033_.m_7981_(((ItemEntity) e).m_32055_().m_41720_()).toString()).toList();
    }
}
