/*
 * Holds every XP reward value, per-minute cap and item/block/mob list, and loads them from a JSON
 * file. load parses the file with Gson and checks values and maps, rejecting bad ones. It moves
 * one renamed rare-drop key and adds missing ore entries. It migrates files whose stored
 * balanceVersion is below 2, keeping a one-time backup and rewriting the file. Any failure falls
 * back to a fresh default instance. rules() turns the three curve fields into the ProgressionRules
 * used elsewhere.
 */
package com.prinonix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinonix.core.ProgressionRules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BalanceConfig {
	/**
	 * load compares the file's stored value, not this field, against 2 to decide whether to run
	 * the migration block.
	 */
	public int balanceVersion = 2;
	public double initialXp = 100.0;
	public double linearGrowth = 25.0;
	public double quadraticGrowth = 0.25;
	/**
	 * A first kill of a type adds base times this on top of the kill reward, outside the activity
	 * cap; a zombie at 20.0 gets 10.0 extra.
	 */
	public double firstKillMultiplier = 0.5;
	public double firstCraftMultiplier = 1.5;
	/**
	 * load rejects zero or negative values here, while the first-kill and first-craft multipliers
	 * may be zero.
	 */
	public double commonMiningXpPerMinute = 60.0;
	public double fishingXp = 12.0;
	public double fishingTreasureXp = 80.0;
	public double firstCatchXp = 20.0;
	public double firstTreasureCatchXp = 60.0;
	public double fishingXpPerMinute = 240.0;
	public double breedingXp = 8.0;
	public double firstBreedXp = 12.0;
	public double breedingXpPerMinute = 60.0;
	public double commonCombatXpPerMinute = 120.0;
	public double combatXpPerMinute = 240.0;
	public double animalKillXpPerMinute = 12.0;
	public double craftingXpPerMinute = 600.0;
	public double smeltingXpPerMinute = 120.0;
	public Map<String, Double> smelting = new HashMap<>(Map.of(
			"minecraft:copper_ingot", 0.5, "minecraft:iron_ingot", 2.0,
			"minecraft:gold_ingot", 3.0, "minecraft:netherite_scrap", 20.0));
	/**
	 * Recipe ids listed here pay the per-item crafting reward on every craft; other recipes pay it
	 * only the first time their item is crafted.
	 */
	public Set<String> repeatableCraftingRecipes = new HashSet<>(Set.of(
			"minecraft:wooden_pickaxe", "minecraft:stone_pickaxe", "minecraft:iron_pickaxe",
			"minecraft:diamond_pickaxe", "minecraft:end_crystal", "minecraft:blaze_powder",
			"minecraft:netherite_ingot"));
	public Set<String> fishingTreasures = new HashSet<>(Set.of(
			"minecraft:bow", "minecraft:enchanted_book", "minecraft:fishing_rod",
			"minecraft:name_tag", "minecraft:nautilus_shell", "minecraft:saddle"));
	/**
	 * The constructor gives each of these blocks a mining entry if it has none.
	 */
	public Set<String> commonBlocks = new HashSet<>(Set.of(
			"minecraft:stone", "minecraft:deepslate", "minecraft:dirt", "minecraft:grass_block",
			"minecraft:sand", "minecraft:red_sand", "minecraft:gravel", "minecraft:cobblestone",
			"minecraft:netherrack", "minecraft:tuff", "minecraft:granite", "minecraft:diorite",
			"minecraft:andesite"));
	public Set<String> commonMobs = new HashSet<>(Set.of(
			"minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:skeleton",
			"minecraft:stray", "minecraft:creeper", "minecraft:spider", "minecraft:cave_spider"));
	public Map<String, Double> kills = new HashMap<>(Map.of(
			"minecraft:zombie", 20.0, "minecraft:skeleton", 25.0, "minecraft:creeper", 30.0,
			"minecraft:spider", 20.0, "minecraft:blaze", 50.0,
			"minecraft:wither_skeleton", 65.0, "minecraft:ender_dragon", 2500.0,
			"minecraft:wither", 2000.0, "minecraft:warden", 3000.0));
	public Map<String, Double> mining = new HashMap<>(Map.ofEntries(
			Map.entry("minecraft:stone", 0.25), Map.entry("minecraft:sand", 0.25),
			Map.entry("minecraft:coal_ore", 2.0), Map.entry("minecraft:copper_ore", 3.0),
			Map.entry("minecraft:lapis_ore", 4.0), Map.entry("minecraft:redstone_ore", 4.0),
			Map.entry("minecraft:iron_ore", 8.0), Map.entry("minecraft:gold_ore", 12.0),
			Map.entry("minecraft:diamond_ore", 40.0), Map.entry("minecraft:emerald_ore", 50.0),
			Map.entry("minecraft:ancient_debris", 80.0)));
	public Map<String, Double> crafting = new HashMap<>(Map.of(
			"minecraft:wooden_pickaxe", 3.0,
			"minecraft:stone_pickaxe", 8.0, "minecraft:iron_pickaxe", 25.0,
			"minecraft:diamond_pickaxe", 100.0, "minecraft:end_crystal", 180.0,
			"minecraft:blaze_powder", 12.0, "minecraft:netherite_ingot", 160.0));
	public Map<String, Double> advancements = new HashMap<>(Map.ofEntries(
			Map.entry("minecraft:story/mine_stone", 10.0),
			Map.entry("minecraft:story/smelt_iron", 30.0),
			Map.entry("minecraft:story/mine_diamond", 100.0),
			Map.entry("minecraft:story/enter_the_nether", 200.0),
			Map.entry("minecraft:nether/find_fortress", 250.0),
			Map.entry("minecraft:nether/obtain_blaze_rod", 150.0),
			Map.entry("minecraft:nether/obtain_ancient_debris", 300.0),
			Map.entry("minecraft:nether/summon_wither", 600.0),
			Map.entry("minecraft:nether/all_effects", 3000.0),
			Map.entry("minecraft:end/kill_dragon", 2000.0),
			Map.entry("minecraft:adventure/kill_a_mob", 20.0),
			Map.entry("minecraft:adventure/kill_all_mobs", 1500.0)));
	public Map<String, Double> rareDrops = new HashMap<>(Map.of(
			"minecraft:wither_skeleton_skull", 400.0,
			"skillx:warden_head", 500.0));
	public Set<String> valuableChestItems = new HashSet<>(Set.of(
			"minecraft:diamond", "minecraft:emerald", "minecraft:golden_apple",
			"minecraft:enchanted_golden_apple", "minecraft:enchanted_book",
			"minecraft:netherite_ingot", "minecraft:netherite_scrap",
			"minecraft:diamond_sword", "minecraft:diamond_pickaxe",
			"minecraft:diamond_chestplate", "minecraft:diamond_helmet",
			"minecraft:diamond_leggings", "minecraft:diamond_boots"));

	/**
	 * Gson also builds instances through this constructor, but a "mining" map in the file replaces
	 * the one filled here as a whole, so loaded configs don't get these fill-ins.
	 */
	public BalanceConfig() {
		// Every common block gets at least the minimal mining reward.
		for (String block : commonBlocks) {
			// putIfAbsent keeps values already listed in mining, such as stone at 0.25, and adds
			// 0.25 only for blocks like dirt that have no entry.
			mining.putIfAbsent(block, 0.25);
		}
	}

	/**
	 * Builds a new ProgressionRules on each call, so edits to the three curve fields show up in
	 * later calls.
	 */
	public ProgressionRules rules() {
		return new ProgressionRules(initialXp, linearGrowth, quadraticGrowth);
	}

	/**
	 * Returns a usable config in every case; a missing file is created with defaults, and a bad
	 * file is left on disk untouched.
	 */
	public static BalanceConfig load(Path path) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		try {
			if (Files.exists(path)) {
				String original = Files.readString(path);
				JsonObject json = JsonParser.parseString(original).getAsJsonObject();
				// Read from the raw JSON because Gson keeps the field default of 2 when the key is
				// absent; a file without the key must count as version 0 so it gets migrated.
				int previousVersion = json.has("balanceVersion") ? json.get("balanceVersion").getAsInt() : 0;
				BalanceConfig config = gson.fromJson(original, BalanceConfig.class);
				// The result is thrown away; any exception the ProgressionRules constructor raises
				// reaches the catch, and defaults are used.
				config.rules();
				// An explicit JSON null replaces a default collection with null, so each
				// collection the reward code reads is checked here before use.
				if (config.kills == null || config.mining == null || config.crafting == null
						|| config.advancements == null || config.rareDrops == null
						|| config.valuableChestItems == null
						|| !Double.isFinite(config.firstKillMultiplier)
						|| config.firstKillMultiplier < 0.0
						|| !Double.isFinite(config.firstCraftMultiplier)
						|| config.firstCraftMultiplier < 0.0
						|| config.commonBlocks == null
						|| config.commonMobs == null
						|| !Double.isFinite(config.commonMiningXpPerMinute)
						|| config.commonMiningXpPerMinute <= 0.0
						|| config.fishingTreasures == null
						|| config.repeatableCraftingRecipes == null
						|| config.smelting == null) {
					throw new IllegalArgumentException("Invalid reward configuration");
				}
				// Moves a value stored under the old "prinonix:warden_head" key to
				// "skillx:warden_head", unless the file already sets the new key. If "rareDrops"
				// is absent from the file, the default map has no old key and the JSON lookup is
				// never reached.
				Double oldHeadReward = config.rareDrops.remove("prinonix:warden_head");
				if (oldHeadReward != null && !json.getAsJsonObject("rareDrops").has("skillx:warden_head")) {
					config.rareDrops.put("skillx:warden_head", oldHeadReward);
				}
				// Additive migration: fill in ore rewards missing from older files.
				config.mining.putIfAbsent("minecraft:copper_ore", 3.0);
				config.mining.putIfAbsent("minecraft:lapis_ore", 4.0);
				config.mining.putIfAbsent("minecraft:redstone_ore", 4.0);
				// A null value in the map fails unboxing here; the exception still ends in the
				// catch and gives defaults.
				for (double reward : config.smelting.values()) {
					if (!Double.isFinite(reward) || reward < 0.0) {
						throw new IllegalArgumentException("Invalid smelting reward");
					}
				}
				// One-off activity rewards may be zero but not negative or non-finite.
				for (double reward : new double[] {
						config.fishingXp, config.fishingTreasureXp, config.firstCatchXp,
						config.firstTreasureCatchXp, config.breedingXp, config.firstBreedXp
				}) {
					if (!Double.isFinite(reward) || reward < 0.0) throw new IllegalArgumentException("Invalid activity reward");
				}
				// Caps must be strictly positive, so zero cannot be used here to turn an activity
				// off.
				for (double cap : new double[] {
						config.fishingXpPerMinute, config.breedingXpPerMinute,
						config.craftingXpPerMinute, config.smeltingXpPerMinute,
						config.commonCombatXpPerMinute, config.combatXpPerMinute,
						config.animalKillXpPerMinute
				}) {
					if (!Double.isFinite(cap) || cap <= 0.0) throw new IllegalArgumentException("Invalid activity cap");
				}
				// Fills mining and kills entries from a fresh default instance without overwriting
				// set values. Then it swaps specific old default numbers for new ones only where
				// the file still holds the exact old number, so values a server changed are kept.
				if (previousVersion < 2) {
					BalanceConfig defaults = new BalanceConfig();
					defaults.mining.forEach(config.mining::putIfAbsent);
					defaults.kills.forEach(config.kills::putIfAbsent);
					// Double.valueOf(4.0).equals handles an absent coal entry without unboxing a
					// null; a custom value such as 5.0 is left alone.
					if (Double.valueOf(4.0).equals(config.mining.get("minecraft:coal_ore"))) {
						config.mining.put("minecraft:coal_ore", 2.0);
					}
					if (config.firstKillMultiplier == 1.5) config.firstKillMultiplier = 0.5;
					if (config.breedingXp == 15.0) config.breedingXp = 8.0;
					if (config.firstBreedXp == 40.0) config.firstBreedXp = 12.0;
					if (config.breedingXpPerMinute == 120.0) config.breedingXpPerMinute = 60.0;
					config.balanceVersion = 2;
					// The backup is written only if none exists, so a later run never replaces the
					// first pre-migration copy. The file is then rewritten with balanceVersion 2,
					// so this block does not run again.
					Path backup = path.resolveSibling(path.getFileName() + ".before-0.2.4.bak");
					if (!Files.exists(backup)) Files.writeString(backup, original);
					Files.writeString(path, gson.toJson(config));
				}
				return config;
			}
			// With no file, the defaults are written out so the server has a file to edit.
			BalanceConfig config = new BalanceConfig();
			Files.createDirectories(path.getParent());
			Files.writeString(path, gson.toJson(config));
			return config;
		} catch (Exception exception) {
			PrinoNix.LOGGER.error("Invalid or unreadable balance configuration; using defaults", exception);
			return new BalanceConfig();
		}
	}
}
