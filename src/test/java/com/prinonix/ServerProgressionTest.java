/*
 * Checks server-side progression from the player's side: XP climbing the level curve, points spent
 * or reset through packets from the local client, vitality surviving a respawn, old prinonix
 * registry ids, the warden head worn as headgear, and the admin freeze. Players are raised with
 * the skillx add command, and each command or send is followed by Game.tick before results are
 * checked. Results are read both from the server's progress and from the client's snapshot in
 * SkillLevelingClient.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.enchantx.EnchantX;
import com.prinonix.client.CharacterScreen;
import com.prinonix.client.SkillLevelingClient;
import com.prinonix.core.Attribute;
import com.prinonix.forge.ForgeNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.NamespacedWrapper;

import org.junit.jupiter.api.Test;

import standin.Game;

class ServerProgressionTest {
    /** A fresh player raised by {@code levels} through the command, joined through the client when {@code local}. */
    private static ServerPlayer leveled(int levels, boolean local) {
        // Levels are added on top of level 1. leveled(4) yields level 5 with 4 points, as the
        // spend and reset tests count.
        var player = local ? GameFixture.local() : GameFixture.player();
        Game.command("skillx add " + player.m_7755_().getString() + " " + levels + " levels");
        Game.tick(1);
        return player;
    }

    /** A SPEND or RESET packet with these raw bytes, sent by the local client. */
    private static void send(ResourceLocation id, int... bytes) {
        // The bytes are written raw, with no client-side checks, so malformed payloads reach the
        // server unchanged.
        var buf = ForgeNetwork.PacketByteBufs.create();
        for (int b : bytes) buf.writeByte(b);
        ForgeNetwork.ClientPlayNetworking.send(id, buf);
    }

    private static String lastMessage(ServerPlayer player) {
        var message = player.messages.get(player.messages.size() - 1);
        // Fails unless the newest message was an action-bar line.
        assertTrue(message.actionBar());
        return message.text().getString();
    }

    private static int scrolls(ServerPlayer player) {
        int count = 0;
        // Sums the counts across every inventory slot, since scrolls may be split between stacks.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++)
            if (player.m_150109_().m_8020_(slot).m_150930_(PrinoNix.RESET_SCROLL)) count += player.m_150109_().m_8020_(slot).m_41613_();
        return count;
    }

    @Test
    void xpClimbsTheCurveWithAnActionBarLineAndBanksNothingAtTheCeiling() {
        var player = GameFixture.player();
        var progress = PrinoNix.progress(player);
        PrinoNix.award(player, 400, "Test");
        // Of the 400 XP, 377 go to three levels, leaving 23.
        assertEquals(4, progress.level(), "100 + 126 + 151 XP make three levels");
        assertEquals(23, progress.xp(), 1e-9);
        assertEquals("Level 4 · 3 available points", lastMessage(player));
        // 123 XP stays below the next requirement, so no level and no line.
        PrinoNix.award(player, 100, "Test");
        assertEquals(1, player.messages.size(), "no line without a level gained");
        // The 46 levels take level 4 to 50, the ceiling without a Nether milestone. The 500 XP
        // that follows banks nothing.
        Game.command("skillx add " + player.m_7755_().getString() + " 46 levels");
        PrinoNix.award(player, 500, "Test");
        assertEquals(50, progress.level());
        assertEquals(0, progress.xp());
        assertEquals(1, player.messages.size());
    }

    @Test
    void spendPacketAppliesModifiersAndMalformedOnesAreDropped() {
        var player = leveled(4, true);
        // Three of the four points are spent, one on each attribute.
        for (var attribute : new Attribute[] {Attribute.VITALITY, Attribute.AGILITY, Attribute.STRENGTH}) SkillLevelingClient.spend(attribute);
        Game.tick(1);
        var progress = PrinoNix.progress(player);
        assertEquals(1, progress.availablePoints());
        // One vitality point raises max health from 20 to 21.
        assertEquals(21, player.m_21233_());
        assertEquals(0.102, player.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        assertEquals(1.02, player.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        assertEquals(1.02, player.m_21051_(ForgeMod.SWIM_SPEED.get()).m_22135_(), 1e-9);
        assertEquals(1, SkillLevelingClient.progress.value(Attribute.AGILITY), "the snapshot is re-sent");
        // An empty payload, an extra byte, an ordinal one past the last attribute, and 300 bytes
        // are each dropped, so the points and vitality stay unchanged.
        send(PrinoNix.SPEND);
        send(PrinoNix.SPEND, 0, 0);
        send(PrinoNix.SPEND, Attribute.values().length);
        send(PrinoNix.SPEND, new int[300]);
        Game.tick(1);
        assertEquals(1, progress.availablePoints());
        assertEquals(1, progress.value(Attribute.VITALITY));
    }

    @Test
    void resetUsesOneScrollOnlyWhenPointsAreSpent() {
        var player = leveled(4, true);
        SkillLevelingClient.spend(Attribute.VITALITY);
        Game.tick(1);
        // With no scroll, reset only sends a message and keeps the spent point.
        SkillLevelingClient.reset();
        Game.tick(1);
        assertEquals("Requires a Reset Scroll", lastMessage(player));
        assertEquals(1, PrinoNix.progress(player).value(Attribute.VITALITY));

        // With two scrolls, reset refunds the point, drops max health back to 20 and uses one
        // scroll.
        player.m_150109_().add(new ItemStack(PrinoNix.RESET_SCROLL, 2));
        SkillLevelingClient.reset();
        Game.tick(1);
        assertEquals(0, PrinoNix.progress(player).value(Attribute.VITALITY));
        assertEquals(20, player.m_21233_());
        assertEquals(1, scrolls(player));
        assertEquals(4, SkillLevelingClient.progress.availablePoints());

        int messages = player.messages.size();
        // With nothing spent, reset uses no scroll and sends no message.
        SkillLevelingClient.reset();
        Game.tick(1);
        assertEquals(1, scrolls(player), "nothing spent, no scroll used");
        assertEquals(messages, player.messages.size());
    }

    @Test
    void respawnAfterDeathReappliesVitalityAtFullHealth() {
        var player = leveled(4, false);
        // Three of the four points go to vitality directly, and 100 damage is enough to kill.
        for (int i = 0; i < 3; i++) PrinoNix.progress(player).spend(Attribute.VITALITY);
        player.damage(DamageSource.generic(), 100);
        assertTrue(player.isDead());
        var fresh = Game.server().m_6846_().respawn(player, false);
        // The respawned player is a new object: max health is 20 + 3, and current health equals
        // it.
        assertEquals(23, fresh.m_21233_());
        assertEquals(23, fresh.m_21223_());
    }

    @Test
    void legacyIdsResolveToSkillxEntries() {
        // The server is started so the registries hold the mod's entries.
        GameFixture.server();
        var items = BuiltInRegistries.f_257033_;
        var blocks = BuiltInRegistries.f_256975_;
        var scroll = new ResourceLocation("prinonix", "reset_scroll");
        var head = new ResourceLocation("prinonix", "warden_head");
        // Old prinonix ids resolve through both id and key lookups to the current skillx items.
        // The warden head is found in the item and block registries alike.
        assertSame(PrinoNix.RESET_SCROLL, items.m_7745_(scroll));
        assertSame(PrinoNix.WARDEN_HEAD, items.get(ResourceKey.m_135785_(Registries.f_256913_, head)));
        assertTrue(blocks.containsId(head));
        assertTrue(blocks.contains(ResourceKey.m_135785_(Registries.f_256747_, head)));
        assertSame(PrinoNix.WARDEN_HEAD_BLOCK, blocks.getEntry(ResourceKey.m_135785_(Registries.f_256747_, head)).orElseThrow().m_203334_());
        assertNull(blocks.get(scroll), "the scroll is an item only");
        assertNull(items.get(new ResourceLocation("prinonix", "other")));
        assertSame(PrinoNix.RESET_SCROLL, ((NamespacedWrapper<Item>) items).m_203636_(ResourceKey.m_135785_(Registries.f_256913_, scroll)).orElseThrow().m_203334_());
    }

    @Test
    void wardenHeadIsWornByUseAndByADispenser() {
        var player = GameFixture.player();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PrinoNix.WARDEN_HEAD));
        // Using the head moves it from the hand to the head slot.
        PrinoNix.WARDEN_HEAD.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertSame(PrinoNix.WARDEN_HEAD, player.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

        var target = GameFixture.player();
        // The target stands in block (31, 70, -13), directly east of the dispenser, which faces
        // east.
        target.setPos(31.5, 70, -12.5);
        var dispenser = new BlockPos(30, 70, -13);
        var level = target.serverLevel();
        level.setBlock(dispenser, Blocks.DISPENSER.m_49966_().withFacing(Direction.EAST));
        var stack = new ItemStack(PrinoNix.WARDEN_HEAD, 3);
        // Dispensing equips one head and leaves 2 of the 3 in the stack.
        assertTrue(DispenserBlock.dispense(level, dispenser, stack));
        assertEquals(1, target.m_6844_(EquipmentSlot.HEAD).m_41613_());
        assertSame(PrinoNix.WARDEN_HEAD, target.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals(2, stack.m_41613_());
    }

    @Test
    void freezeNeedsEnchantxAndLocksTheClientAndServer() {
        var outsider = GameFixture.player();
        // Freezing throws while EnchantX is not installed.
        assertThrows(IllegalStateException.class, () -> AdminTools.setFrozen(outsider, true));
        EnchantX.setInstalled(true);
        // The restart applies the installed flag. finally clears the flag and restarts again, so
        // later tests run without EnchantX.
        Game.restart();
        try {
            var player = leveled(4, true);
            player.m_150109_().add(new ItemStack(PrinoNix.RESET_SCROLL));
            // A point is spent and the screen opened before the freeze, so the freeze's effects on
            // both can be seen.
            SkillLevelingClient.spend(Attribute.VITALITY);
            var client = Minecraft.m_91087_();
            client.m_91152_(new CharacterScreen());
            Game.tick(1);
            AdminTools.setFrozen(player, true);
            assertTrue(AdminTools.isFrozen(player));
            // After these ticks the client reports frozen and the open character screen has
            // closed.
            Game.tick(20);
            assertTrue(SkillLevelingClient.frozen);
            assertNull(client.f_91080_, "the character screen closed");
            client.m_91152_(new CharacterScreen());
            assertNull(client.f_91080_);
            // Attack, item use and block breaking record no client action while frozen.
            int actions = client.actions.size();
            assertFalse(client.doAttack());
            client.doItemUse();
            client.handleBlockBreaking(true);
            assertEquals(actions, client.actions.size());
            var at = client.f_91074_.position();
            // Movement is blocked, so the position stays the same.
            client.f_91074_.move(new Vec3(1, 0, 0));
            assertEquals(at, client.f_91074_.position());
            // Spend and reset packets sent while frozen change no value and use no scroll.
            send(PrinoNix.SPEND, Attribute.AGILITY.ordinal());
            send(PrinoNix.RESET);
            Game.tick(1);
            assertEquals(1, PrinoNix.progress(player).value(Attribute.VITALITY));
            assertEquals(0, PrinoNix.progress(player).value(Attribute.AGILITY));
            assertEquals(1, scrolls(player));

            AdminTools.setFrozen(player, false);
            // After unfreezing, the client flag clears and the screen can be opened again. The
            // screen is then set to null to close it.
            Game.tick(20);
            assertFalse(SkillLevelingClient.frozen);
            client.m_91152_(new CharacterScreen());
            assertInstanceOf(CharacterScreen.class, client.f_91080_);
            client.m_91152_(null);
        } finally {
            EnchantX.setInstalled(false);
            Game.restart();
        }
    }
}
