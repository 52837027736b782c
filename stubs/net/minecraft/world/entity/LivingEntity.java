// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, damage and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<MobEffect> effects = new HashSet<>();
    private float health, absorption;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.EMPTY;
    public int f_20916_;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22276_).m_22100_(type.maxHealth);
        health = m_21233_();
    }

    /** Every living entity carries every attribute at its default (as Forge gives all of them swim speed). */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public float m_6103_() { return absorption; }
    public void setAbsorption(float value) { absorption = Math.max(0, value); }
    public void heal(float amount) { if (health > 0) m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public boolean isDead() { return dead; }

    public boolean m_21023_(MobEffect effect) { return effects.contains(effect); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** Starts using the stack in that hand (drawing a bow, loading a crossbow). */
    public void setCurrentHand(InteractionHand hand) { useItem = m_21120_(hand); }

    protected boolean invulnerableTo(DamageSource source) { return false; }

    /** Hurts the entity; absorption soaks first, and a killing blow ends in onDeath. */
    public boolean damage(DamageSource source, float amount) {
        // No invulnerability window here; Minecraft ignores repeated hits for a while after damage
        // unless they are stronger.
        if (level.f_46443_ || dead || health <= 0 || invulnerableTo(source)) return false;
        amount = modifyAppliedDamage(source, amount);
        float soaked = Math.min(absorption, amount);
        absorption -= soaked;
        f_20916_ = 10;
        m_21153_(health - (amount - soaked));
        if (health <= 0) onDeath(source);
        return true;
    }

    /** Effects and enchantments would reduce damage here; the stand-in has neither. */
    public float modifyAppliedDamage(DamageSource source, float amount) { return Math.max(amount, 0); }

    /** Dies once: drops its loot, and a non-player leaves the level. */
    public void onDeath(DamageSource source) {
        if (dead) return;
        dead = true;
        if (!level.f_46443_) dropLoot(source);
        // Leaves at once; Minecraft removes the body after a twenty-tick death animation.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    /** Rolls the entity's loot table (entities/<id>) for its killer and drops the result. */
    protected void dropLoot(DamageSource source) {
        if (!(level instanceof ServerLevel server)) return;
        var context = server.lootContext().with(LootContextParams.f_81455_, this).with(LootContextParams.f_81457_, source);
        if (source.m_7639_() != null) context.with(LootContextParams.f_81458_, source.m_7639_());
        server.lootTable("entities/" + BuiltInRegistries.f_256780_.m_7981_(m_6095_()).m_135815_()).getRandomItems(context, this::m_19983_);
    }

    /** Loses one air while underwater (no Respiration in the stand-in). */
    public int getNextAirUnderwater(int current) { return current - 1; }

    @Override public void tick() {
        super.tick();
        if (f_20916_ > 0) f_20916_--;
    }
}
