// Stand-in for Minecraft's Player: inventory, food, experience, open menu and melee attack.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public AbstractContainerMenu f_36096_;
    public int experienceLevel, totalExperience, enchantmentSeed;
    public float experienceProgress;

    /** An offline player: the UUID comes from the name, as on a server without accounts. */
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
        enchantmentSeed = random.m_188503_(Integer.MAX_VALUE);
    }

    public abstract boolean m_7500_();
    public abstract boolean m_5833_();

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public GameProfile m_36316_() { return new GameProfile(uuid, name); }
    public Inventory m_150109_() { return inventory; }
    public FoodData foodData() { return foodData; }

    // Hands and armour live in the inventory: 0-35 items, 36-39 armour (feet..head), 40 off hand.
    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(index(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.setStack(index(slot), stack); }
    private int index(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.selected; case OFFHAND -> 40; default -> 36 + slot.index; };
    }

    public boolean m_36325_() { return canFoodHeal(); }
    public boolean canFoodHeal() { return m_21223_() > 0 && m_21223_() < m_21233_(); }

    @Override protected boolean invulnerableTo(DamageSource source) { return m_7500_() && source.type() != DamageType.OUT_OF_WORLD; }

    @Override public void tick() {
        super.tick();
        if (!level.f_46443_) foodData.update(this);
    }

    /** Hits with the attack-damage attribute, modifiers included. */
    public boolean attack(Entity target) {
        // Unlike vanilla: no cooldown, critical hit, knockback, sweep or enchantment bonus.
        return target instanceof LivingEntity living
                && living.damage(DamageSource.playerAttack(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    public int xpNeededForNextLevel() { return xpNeededAt(experienceLevel); }

    /** Points that fill the bar at a level: vanilla's per-level curve. */
    public static int xpNeededAt(int level) {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Vanilla experience points: fill the bar, level up each time it is full. */
    public void addExperience(int amount) {
        experienceProgress += (float) amount / xpNeededForNextLevel();
        totalExperience = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) totalExperience + amount));
        while (experienceProgress < 0) {
            float points = experienceProgress * xpNeededForNextLevel();
            if (experienceLevel == 0) experienceProgress = 0;
            else { experienceLevel--; experienceProgress = 1 + points / xpNeededForNextLevel(); }
        }
        while (experienceProgress >= 1) {
            float points = (experienceProgress - 1) * xpNeededForNextLevel();
            experienceLevel++;
            experienceProgress = points / xpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) { experienceLevel = 0; experienceProgress = 0; totalExperience = 0; }
    }

    /** Pays an enchantment's level cost and rerolls the enchanting seed. */
    public void applyEnchantmentCosts(ItemStack item, int levels) {
        giveExperienceLevels(-levels);
        // Seeds here are never negative; vanilla draws from the whole int range.
        enchantmentSeed = random.m_188503_(Integer.MAX_VALUE);
    }

    /** How fast the held tool breaks this block (no enchantments or effects here). */
    public float getBlockBreakingSpeed(BlockState state) { return m_21205_().m_41691_(state); }
}
