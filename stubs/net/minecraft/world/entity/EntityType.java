// Stand-in for Minecraft's EntityType: a registered kind of entity with its factory and base health.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public interface Factory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final EntityType<Player> PLAYER = register("player", null, 20);
    /**
     * The item type makes nothing here, while vanilla builds an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0);
    public static final EntityType<SpectralArrow> SPECTRAL_ARROW = register("spectral_arrow", SpectralArrow::new, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", null, 0);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 20);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 20);
    public static final EntityType<Monster> WITHER_SKELETON = register("wither_skeleton", Monster::new, 20);
    public static final EntityType<Monster> CREEPER = register("creeper", Monster::new, 20);
    public static final EntityType<Monster> WARDEN = register("warden", Monster::new, 500);
    public static final EntityType<Monster> WITHER = register("wither", Monster::new, 300);
    public static final EntityType<Monster> ENDER_DRAGON = register("ender_dragon", Monster::new, 200);
    public static final EntityType<Animal> COW = register("cow", Animal::new, 10);
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new, 8);
    public static final EntityType<Animal> PIG = register("pig", Animal::new, 10);
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new, 4);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 20);

    private final Factory<T> factory;
    /**
     * Vanilla keeps base health in each type's default attributes, not on the type.
     */
    public final float maxHealth;

    private EntityType(Factory<T> factory, float maxHealth) { this.factory = factory; this.maxHealth = maxHealth; }

    private static <T extends Entity> EntityType<T> register(String id, Factory<T> factory, float maxHealth) {
        var type = new EntityType<>(factory, maxHealth);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return type;
    }

    /** A new entity of this type in the level (not yet added to it); null for types built otherwise. */
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
}
