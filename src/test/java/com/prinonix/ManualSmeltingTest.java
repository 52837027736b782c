/*
 * Checks the ManualSmelting ledger, which records who put raw items into a smelter by hand and who
 * may collect XP for the cooked output. The helpers put and take call manualChange with the
 * ledger's current snapshot and the old and new slot contents, and the tests then read the owner,
 * item and count of the input and output from snapshot. JUnit creates a new test instance for each
 * test, so every test gets a fresh ledger, while the players come from the shared GameFixture.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class ManualSmeltingTest {
    private final ManualSmelting ledger = new ManualSmelting();

    @Test
    void topUpsKeepOnlyTheOwnersCreditAndSwapsStartOver() {
        var owner = GameFixture.player();
        var other = GameFixture.player();
        put(owner, ItemStack.EMPTY, raw(3));
        // When the owner tops up from 3 to 7 the credit rises to 7, and lowering the stack to 5
        // cuts it to 5.
        put(owner, raw(3), raw(7));
        assertInput(owner, "minecraft:raw_iron", 7);
        put(owner, raw(7), raw(5));
        assertInput(owner, "minecraft:raw_iron", 5);
        // Another player adding 4 takes over the input and is credited only with the 4 they added.
        put(other, raw(5), raw(9));
        assertInput(other, "minecraft:raw_iron", 4);
        // A swap to raw gold starts a new count of 6.
        put(other, raw(9), new ItemStack(Items.RAW_GOLD, 6));
        assertInput(other, "minecraft:raw_gold", 6);
        put(owner, new ItemStack(Items.RAW_GOLD, 6), new ItemStack(Items.COD, 6));
        // After a swap to cod, no input credit is left at all.
        assertInput(null, "", 0);
        owner.setGameMode(GameType.CREATIVE);
        // A player in creative mode gets no credit.
        put(owner, ItemStack.EMPTY, raw(2));
        owner.setGameMode(GameType.SURVIVAL);
        assertInput(null, "", 0);
    }

    @Test
    void takingOutputPaysOnlyTheOwnerAndUsesTheCreditUp() {
        var owner = GameFixture.player();
        var other = GameFixture.player();
        put(owner, ItemStack.EMPTY, raw(3));
        // Three cooked ingots are credited as output to the owner of the input.
        for (int i = 0; i < 3; i++) ledger.cooked(PlayRewardsTest.SMELT_IRON, new ItemStack(Items.IRON_INGOT));
        assertEquals(new ManualSmelting.Snapshot(null, "", 0, owner.m_20148_(), "minecraft:iron_ingot", 3), ledger.snapshot());
        // A player other than the owner takes one ingot, gets no XP, and the credited output drops
        // to 2.
        take(other, ingots(3), ingots(2));
        assertEquals(0, PrinoNix.progress(other).xp());
        assertEquals(2, ledger.snapshot().outputs());
        // The owner swapping in gold takes the 2 remaining credited ingots at 2.0 XP each.
        take(owner, ingots(2), new ItemStack(Items.GOLD_INGOT, 5));
        assertEquals(2 * 2.0, PrinoNix.progress(owner).xp(), "a swap takes the whole old stack");
        assertEquals(new ManualSmelting.Snapshot(null, "", 0, null, "", 0), ledger.snapshot());
    }

    @Test
    void readKeepsKnownItemsAndClampsCounts() {
        var id = UUID.randomUUID();
        ledger.read(saved(id, "minecraft:raw_iron", 500, "minecraft:iron_ingot", -3));
        // Counts are clamped on read: 500 becomes 64 and -3 becomes 0.
        assertEquals(new ManualSmelting.Snapshot(id, "minecraft:raw_iron", 64, id, "minecraft:iron_ingot", 0), ledger.snapshot());
        var written = new CompoundTag();
        ledger.write(written);
        var copy = new ManualSmelting();
        copy.read(written);
        // Writing and reading back gives the same snapshot, so the clamped values survive a round
        // trip.
        assertEquals(ledger.snapshot(), copy.snapshot());
        ledger.read(saved(id, "minecraft:cod", 3, "minecraft:cod", 3));
        // Cod as both input and output loads as an empty ledger, and both owners are dropped.
        assertEquals(new ManualSmelting.Snapshot(null, "", 0, null, "", 0), ledger.snapshot());
    }

    private void put(ServerPlayer player, ItemStack oldInput, ItemStack newInput) {
        // Passes the ledger's own snapshot as the previous state, so each call continues from the
        // last one.
        ledger.manualChange(player, ledger.snapshot(), oldInput, newInput, ItemStack.EMPTY, ItemStack.EMPTY);
    }

    private void take(ServerPlayer player, ItemStack oldOutput, ItemStack newOutput) {
        ledger.manualChange(player, ledger.snapshot(), ItemStack.EMPTY, ItemStack.EMPTY, oldOutput, newOutput);
    }

    private void assertInput(ServerPlayer owner, String item, int count) {
        var s = ledger.snapshot();
        // A null owner expects a null inputOwner, which matches an empty ledger.
        assertEquals(owner == null ? null : owner.m_20148_(), s.inputOwner());
        assertEquals(item, s.inputItem());
        assertEquals(count, s.inputs());
    }

    private static ItemStack raw(int count) { return new ItemStack(Items.RAW_IRON, count); }

    private static ItemStack ingots(int count) { return new ItemStack(Items.IRON_INGOT, count); }

    private static CompoundTag saved(UUID owner, String input, int inputs, String output, int outputs) {
        var s = new CompoundTag();
        s.m_128362_("inputOwner", owner);
        s.m_128359_("inputItem", input);
        s.m_128405_("inputs", inputs);
        s.m_128362_("outputOwner", owner);
        s.m_128359_("outputItem", output);
        s.m_128405_("outputs", outputs);
        var tag = new CompoundTag();
        tag.m_128365_("prinonix:smelting", s);
        return tag;
    }
}
