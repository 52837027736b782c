// Stand-in for Minecraft's Items: the vanilla items the mod names and the tests use, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers each item under its vanilla id as its field is initialised; block items take the id of
 * their block.
 */
public final class Items {
    private Items() {}

    public static final Item AIR = item("air", new Item.Properties());
    // Named by the mod (icons, milestones, trades).
    public static final Item f_42048_ = item("netherrack", new Item.Properties());
    /**
     * A plain item here, whereas Minecraft's dragon egg is a block item that places the egg.
     */
    public static final Item f_42104_ = item("dragon_egg", new Item.Properties());
    public static final Item f_42679_ = item("wither_skeleton_skull", new BlockItem(Blocks.WITHER_SKELETON_SKULL, new Item.Properties()));
    /**
     * A plain damageable item here, not Minecraft's ShieldItem, so using it does not block.
     */
    public static final Item f_42740_ = item("shield", new Item.Properties().durability(336));
    /**
     * A plain item, not a SwordItem as in Minecraft, so it gives no attack bonus.
     */
    public static final Item f_42383_ = item("iron_sword", new Item.Properties().durability(250));
    public static final Item f_42411_ = item("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item f_42463_ = item("leather_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().durability(65)));
    public static final Item f_42690_ = item("enchanted_book", new Item.Properties().m_41487_(1));
    public static final Item f_42616_ = item("emerald", new Item.Properties());
    public static final Item f_42390_ = item("diamond_pickaxe", new PickaxeItem(8.0F, new Item.Properties().durability(1561)));
    /**
     * Not edible here, unlike Minecraft's apple.
     */
    public static final Item f_42410_ = item("apple", new Item.Properties());
    public static final Item f_42517_ = item("book", new Item.Properties());
    // Plain-named vanilla items for the tests.
    public static final Item BOW = f_42411_, EMERALD = f_42616_, DIAMOND_PICKAXE = f_42390_, BOOK = f_42517_,
            ENCHANTED_BOOK = f_42690_, WITHER_SKELETON_SKULL = f_42679_, IRON_SWORD = f_42383_;
    public static final Item ARROW = item("arrow", new Item.Properties());
    public static final Item CROSSBOW = item("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new PickaxeItem(6.0F, new Item.Properties().durability(250)));
    public static final Item DIAMOND_AXE = item("diamond_axe", new AxeItem(8.0F, new Item.Properties().durability(1561)));
    public static final Item DIAMOND_SHOVEL = item("diamond_shovel", new ShovelItem(8.0F, new Item.Properties().durability(1561)));
    public static final Item DIAMOND_SWORD = item("diamond_sword", new Item.Properties().durability(1561));
    public static final Item NETHERITE_SWORD = item("netherite_sword", new Item.Properties().durability(2031));
    public static final Item NETHERITE_INGOT = item("netherite_ingot", new Item.Properties());
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = item("netherite_upgrade_smithing_template", new Item.Properties());
    public static final Item DIAMOND_HELMET = item("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().durability(363)));
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", new Item.Properties());
    public static final Item PAPER = item("paper", new Item.Properties());
    public static final Item DIAMOND = item("diamond", new Item.Properties());
    public static final Item COAL = item("coal", new Item.Properties());
    public static final Item RAW_IRON = item("raw_iron", new Item.Properties());
    public static final Item RAW_GOLD = item("raw_gold", new Item.Properties());
    public static final Item RAW_COPPER = item("raw_copper", new Item.Properties());
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = item("gold_ingot", new Item.Properties());
    public static final Item COPPER_INGOT = item("copper_ingot", new Item.Properties());
    public static final Item WHEAT = item("wheat", new Item.Properties());
    /**
     * Cannot plant wheat here, unlike Minecraft's seeds, which place the crop.
     */
    public static final Item WHEAT_SEEDS = item("wheat_seeds", new Item.Properties());
    public static final Item STONE_SLAB = item("stone_slab", new Item.Properties());
    public static final Item COD = item("cod", new Item.Properties());
    public static final Item NAME_TAG = item("name_tag", new Item.Properties());
    public static final Item ROTTEN_FLESH = item("rotten_flesh", new Item.Properties());
    public static final Item NETHERITE_SCRAP = item("netherite_scrap", new Item.Properties());
    // Block items, placing their block.
    public static final Item STONE = blockItem(Blocks.STONE), COBBLESTONE = blockItem(Blocks.COBBLESTONE), DIRT = blockItem(Blocks.DIRT),
            DEEPSLATE = blockItem(Blocks.DEEPSLATE), COAL_ORE = blockItem(Blocks.COAL_ORE), IRON_ORE = blockItem(Blocks.IRON_ORE),
            DEEPSLATE_IRON_ORE = blockItem(Blocks.DEEPSLATE_IRON_ORE), COPPER_ORE = blockItem(Blocks.COPPER_ORE),
            DEEPSLATE_COPPER_ORE = blockItem(Blocks.DEEPSLATE_COPPER_ORE), GOLD_ORE = blockItem(Blocks.GOLD_ORE),
            DEEPSLATE_GOLD_ORE = blockItem(Blocks.DEEPSLATE_GOLD_ORE), NETHER_GOLD_ORE = blockItem(Blocks.NETHER_GOLD_ORE),
            DIAMOND_ORE = blockItem(Blocks.DIAMOND_ORE), ANCIENT_DEBRIS = blockItem(Blocks.ANCIENT_DEBRIS), FURNACE = blockItem(Blocks.FURNACE);

    private static Item item(String id, Item.Properties properties) { return item(id, new Item(properties)); }

    private static Item item(String id, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item); }

    private static Item blockItem(Block block) {
        return item(BuiltInRegistries.f_256975_.m_7981_(block).m_135815_(), new BlockItem(block, new Item.Properties()));
    }
}
