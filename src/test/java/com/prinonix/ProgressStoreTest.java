/*
 * Builds a saved-data tag by hand, with a valid player record beside malformed keys and old
 * prinonix ids, and loads it through ProgressStore.read. It checks the restored player, placed
 * marks and budgets, then writes the store to a fresh tag. Keys that fail to parse are dropped on
 * read, so the written tag holds only the valid entries.
 */
package com.prinonix;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonix.core.Attribute;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class ProgressStoreTest {
    /**
     * A fixed id, so the keys written into the tag and the later lookups match.
     */
    private static final UUID ID = UUID.fromString("00000000-0000-0000-0000-000000000007");

    private static ListTag strings(String... values) {
        var list = new ListTag();
        for (String value : values) list.add(StringTag.m_129297_(value));
        return list;
    }

    /**
     * One award at the given tick, with lastTick equal to that tick.
     */
    private static CompoundTag budget(long tick, double xp) {
        var award = new CompoundTag();
        award.m_128356_("tick", tick);
        award.m_128347_("xp", xp);
        var awards = new ListTag();
        awards.add(award);
        var budget = new CompoundTag();
        budget.m_128356_("lastTick", tick);
        budget.m_128365_("awards", awards);
        return budget;
    }

    @Test
    void readSkipsMalformedKeysAndRenamesLegacyIds() {
        var record = new CompoundTag();
        record.m_128405_("level", 7);
        record.m_128347_("xp", 20);
        record.m_128405_("vitality", 2);
        // The prinonix-namespaced entries must come back under skillx, while the minecraft one
        // stays unchanged.
        record.m_128365_("discoveries", strings("rare:prinonix:warden_head", "craft:prinonix:reset_scroll", "mine:minecraft:stone"));
        record.m_128365_("milestones", strings("nether"));
        var players = new CompoundTag();
        players.m_128365_(ID.toString(), record);
        // The same record under a key that is not a UUID, which read must skip.
        players.m_128365_("not-a-uuid", record);
        var mining = new CompoundTag();
        mining.m_128365_(ID.toString(), budget(40, 5));
        mining.m_128365_("nobody", budget(40, 5));
        var activities = new CompoundTag();
        // Of these five keys only ID|fishing is kept. An unknown activity, an empty activity, a
        // non-UUID owner and a third segment are all dropped.
        for (String key : new String[] {ID + "|fishing", ID + "|dancing", ID + "|", "nobody|fishing", ID + "|fishing|x"})
            activities.m_128365_(key, budget(60, 12));
        var tag = new CompoundTag();
        tag.m_128365_("players", players);
        tag.m_128365_("placed", strings("minecraft:overworld:5"));
        tag.m_128365_("commonMiningBudgets", mining);
        tag.m_128365_("activityBudgets", activities);

        var store = ProgressStore.read(tag);
        var progress = store.player(ID);
        assertEquals(7, progress.level());
        assertEquals(20, progress.xp());
        assertEquals(2, progress.value(Attribute.VITALITY));
        assertEquals(Set.of("rare:skillx:warden_head", "craft:skillx:reset_scroll", "mine:minecraft:stone"), progress.discoveries());
        assertTrue(progress.hasMilestone("nether"));
        assertTrue(store.wasPlaced("minecraft:overworld:5"));
        // The store is written to a fresh tag to show which entries survived the read.
        var saved = store.m_7176_(new CompoundTag());
        assertEquals(Set.of(ID.toString()), saved.m_128469_("players").m_128431_());
        assertEquals(Set.of(ID.toString()), saved.m_128469_("commonMiningBudgets").m_128431_());
        assertEquals(Set.of(ID + "|fishing"), saved.m_128469_("activityBudgets").m_128431_());
        // The kept budget still holds its single award, tick 60 to 12 XP.
        assertEquals(java.util.Map.of(60L, 12.0), store.activityBudget(ID, "fishing").entries());
    }
}
