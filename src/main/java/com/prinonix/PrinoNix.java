/*
 * Runs the mod's server side. onInitialize loads balance settings from a JSON file in the config
 * directory, registers content and commands, adds two packet receivers, and hooks death,
 * block-break, tick, join and respawn events. Each path reads or changes a player's
 * CharacterProgress, which comes from the server's ProgressStore, and calls m_77762_ on the store
 * after a change. It then calls applyAttributes to turn attribute values into modifiers and sync
 * to send the player a snapshot. The static fields are shared state that every handler reads.
 */
package com.prinonix;

import com.prinonix.core.ActivityScaling;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;
import com.prinonix.core.CharacterProgress;
import com.prinonix.core.ProgressionRules;
import com.prinonix.forge.ForgeEvents;
import com.prinonix.forge.ForgeNetwork;
import com.prinonix.forge.ForgePlatform;

import java.util.List;
import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.common.ForgeMod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PrinoNix {
    public static final String ID = "prinonix";
    public static final Logger LOGGER = LoggerFactory.getLogger(ID);
    /**
     * Channel ids: SPEND and RESET are received from clients, and sync sends SNAPSHOT and FROZEN.
     */
    public static final ResourceLocation SNAPSHOT = id("snapshot");
    public static final ResourceLocation SPEND = id("spend");
    public static final ResourceLocation RESET = id("reset");
    public static final ResourceLocation FROZEN = id("frozen");
    /**
     * Starts as a default BalanceConfig and is replaced by onInitialize. rules(), the mining
     * rewards and sync all read it.
     */
    public static BalanceConfig balance = new BalanceConfig();
    /**
     * Client-side source for value(). The default answers 0 for every player and attribute until
     * something replaces it.
     */
    public static BiFunction<Player, Attribute, Integer> clientValues = (player, attribute) -> 0;
    public static Item RESET_SCROLL;
    public static Block WARDEN_HEAD_BLOCK;
    public static Item WARDEN_HEAD;

    public static ResourceLocation id(String path) {
        return new ResourceLocation(ID, path);
    }

    public static ProgressionRules rules() {
        return balance.rules();
    }

    public static CharacterProgress progress(ServerPlayer player) {
        return ProgressStore.get(player.f_8924_).player(player.m_20148_());
    }

    public static int value(Player player, Attribute attribute) {
        // Server players read stored progress directly. Any other Player goes through
        // clientValues.
        return player instanceof ServerPlayer serverPlayer
                ? progress(serverPlayer).value(attribute)
                : clientValues.apply(player, attribute);
    }

    public void onInitialize() {
        balance = BalanceConfig.load(ForgePlatform.getInstance().getConfigDir()
                .resolve(ID + "-balance.json"));
        ForgePlatform.registerContent();
        CreativeContent.register();
        LevelCommands.register();

        ForgeNetwork.ServerPlayNetworking.registerGlobalReceiver(SPEND, (server, player, handler, buf, response) -> {
            // The SPEND payload must be exactly one byte holding an attribute ordinal. Any other
            // length is dropped without a reply.
            if (buf.readableBytes() != 1) return;
            int index = buf.readUnsignedByte();
            // The work is deferred to the server thread. There the unsigned byte (0 to 255) is
            // checked against Attribute.values().length, so an out-of-range index does nothing.
            server.execute(() -> {
                if (index >= Attribute.values().length || !canEditAttributes(player)) return;
                // Only a successful spend is stored and reapplied. The player is synced either
                // way, so a refused spend still corrects the client's view.
                if (progress(player).spend(Attribute.values()[index])) {
                    ProgressStore.get(server).m_77762_();
                    applyAttributes(player);
                }
                sync(player);
            });
        });
        ForgeNetwork.ServerPlayNetworking.registerGlobalReceiver(RESET, (server, player, handler, buf, response) -> {
            // RESET carries no payload, so any bytes make the request invalid.
            if (buf.readableBytes() != 0) return;
            server.execute(() -> {
                // The reset is refused when available points equal ProgressionRules.earnedPoints
                // for the current level, so no scroll is consumed in that case.
                if (!canEditAttributes(player)
                        || progress(player).availablePoints()
                        == ProgressionRules.earnedPoints(progress(player).level())) return;
                // Slots are scanned in order and one item is taken from the first stack matching
                // RESET_SCROLL. The return ends the loop, so one request uses at most one scroll.
                for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                    ItemStack stack = player.m_150109_().m_8020_(slot);
                    if (!stack.m_150930_(RESET_SCROLL)) continue;
                    stack.m_41774_(1);
                    player.m_150109_().m_6596_();
                    progress(player).resetAttributes();
                    ProgressStore.get(server).m_77762_();
                    applyAttributes(player);
                    sync(player);
                    return;
                }
                // Reached only when no slot matched.
                player.m_5661_(Component.m_237113_("Requires a Reset Scroll"), true);
            });
        });

        ForgeEvents.ServerLivingEntityEvents.AFTER_DEATH.register(PrinoNix::killed);
        ForgeEvents.PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            ProgressStore store = ProgressStore.get(serverPlayer.f_8924_);
            // The placed flag is read and its key removed before the m_7500_/m_5833_ check. As a
            // result, a placed block's record is cleared on every break, even when no reward
            // follows.
            String key = blockKey(world, pos);
            boolean placed = store.wasPlaced(key);
            store.removePlaced(key);
            if (player.m_7500_() || player.m_5833_()) return;
            Block blockType = state.m_60734_();
            // Crops never give mining XP. A crop pays 3 Harvest XP when m_52307_ holds for its
            // state, and otherwise nothing.
            if (blockType instanceof CropBlock crop) {
                if (crop.m_52307_(state)) award(serverPlayer, 3, "Harvest");
                return;
            }
            // Blocks recorded as placed pay nothing, and neither do blocks whose m_60800_ value is
            // negative.
            if (!placed && !(state.m_60800_(world, pos) < 0)) {
                String actualBlock = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
                // Deepslate variants share the plain entry: minecraft:deepslate_iron_ore becomes
                // minecraft:iron_ore for both the balance lookup and the discovery key.
                String block = actualBlock.replace(":deepslate_", ":");
                double base = balance.mining.getOrDefault(block, 0D);
                // The negated comparison also skips a zero, negative or NaN base.
                if (!(base > 0)) return;
                boolean first = progress(serverPlayer).discover("mine:" + block);
                // The first break of a block type adds max(2, 1.5 × base). With base 4 the reward
                // is 4 + 6 = 10; with base 1 it is 1 + 2 = 3.
                double reward = base + (first ? Math.max(2, base * 1.5) : 0);
                // Only ids in commonBlocks, matched before the deepslate replacement, are scaled
                // by level. The player's mining budget then receives the game time, the scaled
                // reward and the scaled per-minute allowance, and the amount it returns becomes
                // the reward.
                if (balance.commonBlocks.contains(actualBlock)) {
                    double scale = ActivityScaling.commonBlocks(progress(serverPlayer).level());
                    reward = store.miningBudget(serverPlayer.m_20148_())
                            .accept(serverPlayer.f_8924_.m_129783_().m_46467_(), reward * scale,
                                    balance.commonMiningXpPerMinute * scale);
                }
                award(serverPlayer, reward, "Mining");
            }
        });
        ForgeEvents.ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs once every 20 server ticks.
            if (server.m_129921_() % 20 != 0) return;
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                CharacterProgress p = progress(player);
                // The hasMilestone check means the nether milestone is recorded, and the store
                // marked, only on the first pass that finds the player in Level.f_46429_.
                if (player.m_9236_().m_46472_() == Level.f_46429_ && !p.hasMilestone("nether")) {
                    p.milestone("nether");
                    ProgressStore.get(server).m_77762_();
                }
                // A biome with no key becomes an empty string, which is skipped.
                String biome = player.m_9236_().m_204166_(player.m_20183_())
                        .m_203543_().map(key -> key.m_135782_().toString()).orElse("");
                // discover runs before the m_7500_ check. A biome first seen while m_7500_ holds
                // is therefore marked discovered without the 50 XP and cannot pay later.
                if (!biome.isEmpty() && p.discover("biome:" + biome) && !player.m_7500_())
                    award(player, 50, "Discovery");
                // Modifiers and snapshots are refreshed for every online player on each pass, not
                // only after a change.
                applyAttributes(player);
                sync(player);
            }
        });
        ForgeNetwork.ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            CharacterProgress p = progress(handler.f_9743_);
            // Only the first join passes. It also marks the spawn biome as discovered, so that
            // biome never pays Discovery XP.
            if (p.discover("initial_spawn")) {
                p.discover("biome:" + handler.f_9743_.m_9236_()
                        .m_204166_(handler.f_9743_.m_20183_()).m_203543_()
                        .map(key -> key.m_135782_().toString()).orElse(""));
                ProgressStore.get(server).m_77762_();
            }
            // On every join, if the recipe lookup finds this mod's reset_scroll recipe, it is
            // passed to the player's m_7281_.
            server.m_129894_().m_44043_(id("reset_scroll"))
                    .ifPresent(recipe -> handler.f_9743_.m_7281_(List.of(recipe)));
            applyAttributes(handler.f_9743_);
            sync(handler.f_9743_);
        });
        ForgeEvents.ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            applyAttributes(newPlayer);
            // When alive is false, health is set to m_21233_ after the modifiers above have been
            // reapplied.
            if (!alive) newPlayer.m_21153_(newPlayer.m_21233_());
            sync(newPlayer);
        });
        LOGGER.info("Skill Leveling X initialized (Forge)");
    }

    private static boolean canEditAttributes(ServerPlayer player) {
        // Gate for both packet handlers. Beyond the state checks, the player must be the same
        // object the player list holds for its id and the one its own connection points to, which
        // turns away a stale player object.
        return player.m_6084_() && !player.m_5833_() && !AdminTools.isFrozen(player)
                && player.f_8924_.m_6846_().m_11259_(player.m_20148_()) == player
                && player.f_8906_.f_9743_ == player && player.f_8906_.m_6198_();
    }

    private static void killed(LivingEntity entity, DamageSource source) {
        // Only Mob deaths credited to a server player outside m_7500_ and m_5833_ count. Boss
        // types record milestones, the warden also drops a head that LuckRewards.rareDrop may act
        // on, and every counted kill reaches CombatRewards.killed.
        if (!(source.m_7639_() instanceof ServerPlayer player)
                || !(entity instanceof Mob) || player.m_7500_() || player.m_5833_()) return;
        String type = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
        CharacterProgress p = progress(player);
        if (type.equals("minecraft:ender_dragon")) p.milestone("dragon");
        if (type.equals("minecraft:wither")) p.milestone("wither");
        if (type.equals("minecraft:warden")) {
            p.milestone("warden");
            ItemStack head = new ItemStack(WARDEN_HEAD);
            entity.m_19983_(head);
            LuckRewards.rareDrop(player, entity, head);
        }
        CombatRewards.killed(player, entity, type);
    }

    public static void award(ServerPlayer player, double xp, String category) {
        if (player.m_7500_() || player.m_5833_()) return;
        CharacterProgress p = progress(player);
        // awardXp returns the number of levels gained. The store is marked even when none were
        // gained; only a level-up shows the message and reapplies modifiers.
        int gained = p.awardXp(xp, rules());
        ProgressStore.get(player.f_8924_).m_77762_();
        if (gained > 0) {
            player.m_5661_(Component.m_237113_("Level " + p.level() + " · "
                    + p.availablePoints() + " available points"), true);
            applyAttributes(player);
        }
    }

    public static String blockKey(Level world, BlockPos pos) {
        // Joins the dimension id and the packed position with a colon, so equal positions in
        // different dimensions give different keys.
        return world.m_46472_().m_135782_() + ":" + pos.m_121878_();
    }

    public static void applyAttributes(ServerPlayer player) {
        CharacterProgress p = progress(player);
        // Vitality adds flat health. Agility and strength add 2% per point as MULTIPLY_TOTAL: 10
        // agility gives 0.2, a ×1.2 speed factor. Swim subtracts 1 because MULTIPLY_TOTAL scales
        // by 1 + amount.
        modifier(player, Attributes.f_22276_, HEALTH, p.value(Attribute.VITALITY),
                AttributeModifier.Operation.ADDITION);
        modifier(player, Attributes.f_22279_, SPEED, p.value(Attribute.AGILITY) * 0.02,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifier(player, Attributes.f_22281_, DAMAGE, p.value(Attribute.STRENGTH) * 0.02,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifier(player, ForgeMod.SWIM_SPEED.get(), SWIM, AttributeMath.swimMultiplier(p.value(Attribute.AGILITY)) - 1,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Health is lowered when the maximum has dropped below it, for example after a reset
        // reduces Vitality.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
        AbstractContainerMenu menu = player.f_36096_;
        // Open anvil, enchanting and grindstone menus are run through m_6199_ on slot 0's
        // container and then m_38946_ after the modifiers change.
        if (menu instanceof AnvilMenu || menu instanceof EnchantmentMenu || menu instanceof GrindstoneMenu) {
            menu.m_6199_(menu.m_38853_(0).f_40218_);
            menu.m_38946_();
        }
    }

    /**
     * Keeps one modifier per fixed UUID. An existing modifier with an equal amount is left alone,
     * which keeps the 20-tick reapply from churning. Otherwise the modifier is removed and
     * re-added unless the amount is 0, so values never stack.
     */
    private static void modifier(ServerPlayer player, net.minecraft.world.entity.ai.attributes.Attribute attr,
                                 UUID id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attr);
        // A player without this attribute is skipped.
        if (instance == null) return;
        AttributeModifier existing = instance.m_22111_(id);
        if (existing != null && existing.m_22218_() == amount) return;
        instance.m_22120_(id);
        if (amount != 0) instance.m_22118_(new AttributeModifier(id, "Skill Leveling X", amount, operation));
    }

    public static void sync(ServerPlayer player) {
        // Clients that lack the SNAPSHOT channel get nothing, not even the FROZEN packet.
        if (!ForgeNetwork.ServerPlayNetworking.canSend(player, SNAPSHOT)) return;
        FriendlyByteBuf buf = ForgeNetwork.PacketByteBufs.create();
        // The write order is the wire format: three balance doubles, the progress tag, a count,
        // then an id and level pair per player. The reader must follow the same order.
        buf.writeDouble(balance.initialXp);
        buf.writeDouble(balance.linearGrowth);
        buf.writeDouble(balance.quadraticGrowth);
        CompoundTag progress = ProgressStore.encode(progress(player));
        // The discoveries entry is stripped from the copy that is sent.
        progress.m_128473_("discoveries");
        buf.m_130079_(progress);
        // Every online player's level is included, the receiver's too.
        List<ServerPlayer> online = player.f_8924_.m_6846_().m_11314_();
        buf.m_130130_(online.size());
        for (ServerPlayer other : online) {
            buf.m_130077_(other.m_20148_());
            buf.m_130130_(progress(other).level());
        }
        ForgeNetwork.ServerPlayNetworking.send(player, SNAPSHOT, buf);
        // The client refuses screens and input while enchantx holds the player frozen.
        FriendlyByteBuf frozen = ForgeNetwork.PacketByteBufs.create();
        frozen.writeBoolean(AdminTools.isFrozen(player));
        ForgeNetwork.ServerPlayNetworking.send(player, FROZEN, frozen);
    }

    /**
     * Fixed UUIDs let modifier() find and replace this mod's own modifiers on each reapply.
     */
    private static final UUID HEALTH = UUID.fromString("d987c2f2-2ea0-43c8-81f8-0e59a146a302");
    private static final UUID SPEED = UUID.fromString("856a3d2c-2d0b-4c55-b72a-41550bbb1a78");
    private static final UUID DAMAGE = UUID.fromString("450f0cb5-133d-4140-9f83-40530c0c1072");
    private static final UUID SWIM = UUID.fromString("6c1d3f5e-8b0a-4f27-9d61-2e4b7a9c0d18");
}
