// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the tests use, under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockBehaviour.Push;

public final class Blocks {
    public static final Block AIR = block("air", 0);
    /**
     * A plain block here, where Minecraft's wither skeleton skull is its own skull block with a
     * block entity.
     */
    public static final Block f_50310_ = register("wither_skeleton_skull", new Block(Properties.of().strength(1.0F).push(Push.DESTROY)));
    public static final Block WITHER_SKELETON_SKULL = f_50310_;
    public static final Block STONE = block("stone", 1.5F), COBBLESTONE = block("cobblestone", 2), DIRT = block("dirt", 0.5F),
            DEEPSLATE = block("deepslate", 3), BEDROCK = register("bedrock", new Block(Properties.of().strength(-1).push(Push.BLOCK))),
            OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50).push(Push.BLOCK)));
    public static final Block COAL_ORE = block("coal_ore", 3), DEEPSLATE_COAL_ORE = block("deepslate_coal_ore", 4.5F),
            IRON_ORE = block("iron_ore", 3), DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", 4.5F),
            COPPER_ORE = block("copper_ore", 3), DEEPSLATE_COPPER_ORE = block("deepslate_copper_ore", 4.5F),
            GOLD_ORE = block("gold_ore", 3), DEEPSLATE_GOLD_ORE = block("deepslate_gold_ore", 4.5F),
            LAPIS_ORE = block("lapis_ore", 3), DEEPSLATE_LAPIS_ORE = block("deepslate_lapis_ore", 4.5F),
            DIAMOND_ORE = block("diamond_ore", 3), DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore", 4.5F),
            EMERALD_ORE = block("emerald_ore", 3), NETHER_GOLD_ORE = block("nether_gold_ore", 3), ANCIENT_DEBRIS = block("ancient_debris", 30);
    public static final Block WHEAT = crop("wheat"), CARROTS = crop("carrots"), POTATOES = crop("potatoes");
    public static final Block PISTON = register("piston", new PistonBaseBlock(Properties.of().strength(1.5F)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().strength(3.5F).push(Push.BLOCK)));
    public static final Block FURNACE = register("furnace", new Block(Properties.of().strength(3.5F).push(Push.BLOCK)));

    private static Block block(String id, float hardness) { return register(id, new Block(Properties.of().strength(hardness))); }
    private static Block crop(String id) { return register(id, new CropBlock(Properties.of().push(Push.DESTROY))); }
    private static Block register(String id, Block block) { return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block); }
}
