/*
 * Keeps character progress, placed-block keys, per-player mining budgets and per-player activity
 * budgets in one saved-data entry named "prinonix". get loads this entry through read, or creates
 * it empty, and m_7176_ writes everything back into one tag. The accessors create missing entries
 * on demand. markPlaced and removePlaced mark the data dirty themselves. player, miningBudget and
 * activityBudget do not, so ManualSmelting calls m_77762_ itself after awarding. On load, entries
 * with bad keys are skipped, and a warning is logged for each skip caused by a malformed UUID.
 */
package com.prinonix;

import com.prinonix.core.Attribute;
import com.prinonix.core.CharacterProgress;
import com.prinonix.core.CommonMiningBudget;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Overworld-backed saved data for character progress, placed blocks and XP budgets. */
public final class ProgressStore extends SavedData {
  /** Activities that have their own per-player XP budget. */
  private static final Set<String> ACTIVITIES = Set.of("fishing","breeding","crafting","smelting","commonCombat","combat","animalKills");
  private final Map<UUID, CharacterProgress> players = new HashMap<>();
  /**
   * These are caller-built key strings, saved sorted under "placed".
   */
  private final Set<String> placedBlocks = new HashSet<>();
  /**
   * Saved under "commonMiningBudgets" in the same layout that encodeBudget produces.
   */
  private final Map<UUID, CommonMiningBudget> miningBudgets = new HashMap<>();
  /**
   * Keys have the form uuid + "|" + activity, for example "<uuid>|smelting".
   */
  private final Map<String, CommonMiningBudget> activityBudgets = new HashMap<>();

  public static ProgressStore get(MinecraftServer server) {
    // The data lives in the storage of the server level returned here, so all callers share one
    // store.
    return server.m_129783_().m_8895_().m_164861_(ProgressStore::read, ProgressStore::new, "prinonix");
  }

  public CharacterProgress player(UUID uuid) { return players.computeIfAbsent(uuid, ignored -> new CharacterProgress()); }
  public CommonMiningBudget miningBudget(UUID uuid) { return miningBudgets.computeIfAbsent(uuid, ignored -> new CommonMiningBudget()); }
  public CommonMiningBudget activityBudget(UUID uuid, String activity) {
    // An unknown name throws instead of making a budget, which keeps keys within the set that read
    // accepts.
    if (!ACTIVITIES.contains(activity)) throw new IllegalArgumentException("Unknown activity budget");
    return activityBudgets.computeIfAbsent(uuid + "|" + activity, ignored -> new CommonMiningBudget());
  }
  /**
   * Only an actual change marks the data dirty; adding a duplicate key does nothing.
   */
  public void markPlaced(String key) { if (placedBlocks.add(key)) m_77762_(); }
  public boolean wasPlaced(String key) { return placedBlocks.contains(key); }
  public void removePlaced(String key) { if (placedBlocks.remove(key)) m_77762_(); }

  public static CompoundTag encode(CharacterProgress progress) {
    CompoundTag tag = new CompoundTag();
    tag.m_128405_("level", progress.level());
    tag.m_128347_("xp", progress.xp());
    tag.m_128347_("vanillaRemainder", progress.vanillaRemainder());
    for (Attribute a : Attribute.values()) tag.m_128405_(a.key(), progress.value(a));
    tag.m_128365_("discoveries", strings(progress.discoveries()));
    tag.m_128365_("milestones", strings(progress.milestones()));
    return tag;
  }
  private static ListTag strings(Set<String> values) {
    // Sorting makes the saved order the same on every save, whatever the hash set order.
    ListTag list = new ListTag(); values.stream().sorted().forEach(value -> list.add(StringTag.m_129297_(value))); return list;
  }
  private static Set<String> readStrings(ListTag list) {
    Set<String> result = new HashSet<>();
    // Every entry read through here, including discoveries, milestones and placed keys, has these
    // two substrings rewritten wherever they occur.
    for (int i = 0; i < list.size(); i++) result.add(list.m_128778_(i)
        .replace("prinonix:warden_head","skillx:warden_head")
        .replace("prinonix:reset_scroll","skillx:reset_scroll"));
    return result;
  }

  public static CharacterProgress decode(CompoundTag tag) {
    EnumMap<Attribute,Integer> attrs = new EnumMap<>(Attribute.class);
    for (Attribute a : Attribute.values()) attrs.put(a, tag.m_128451_(a.key()));
    // 8 = string list tag type
    CharacterProgress result = CharacterProgress.restore(tag.m_128451_("level"), tag.m_128459_("xp"), attrs,
        readStrings(tag.m_128437_("discoveries", 8)), readStrings(tag.m_128437_("milestones", 8)),
        PrinoNix.rules());
    // The remainder is restored on the result after restore is called, not passed into restore.
    result.restoreVanillaRemainder(tag.m_128459_("vanillaRemainder"));
    return result;
  }

  public static ProgressStore read(CompoundTag tag) {
    ProgressStore store = new ProgressStore();
    CompoundTag records = tag.m_128469_("players");
    for (String key : records.m_128431_()) {
      // decode runs inside the same try, so an IllegalArgumentException from it also skips that
      // record, with the same warning.
      try { store.players.put(UUID.fromString(key), decode(records.m_128469_(key))); }
      catch (IllegalArgumentException ex) { PrinoNix.LOGGER.warn("Skipping malformed character UUID"); }
    }
    store.placedBlocks.addAll(readStrings(tag.m_128437_("placed", 8)));
    CompoundTag budgets = tag.m_128469_("commonMiningBudgets");
    for (String key : budgets.m_128431_()) {
      try {
        CompoundTag saved = budgets.m_128469_(key);
        Map<Long,Double> entries = new HashMap<>();
        // 10 = compound list tag type
        ListTag list = saved.m_128437_("awards", 10);
        for (int i = 0; i < list.size(); i++) {
          CompoundTag entry = list.m_128728_(i);
          // Entries are keyed by tick, so a repeated tick keeps only the last xp read.
          entries.put(entry.m_128454_("tick"), entry.m_128459_("xp"));
        }
        // The UUID is parsed after the entries are read, and a bad key discards that whole budget.
        store.miningBudgets.put(UUID.fromString(key), CommonMiningBudget.restore(saved.m_128454_("lastTick"), entries));
      } catch (IllegalArgumentException ex) { PrinoNix.LOGGER.warn("Skipping malformed mining budget UUID"); }
    }
    CompoundTag activities = tag.m_128469_("activityBudgets");
    for (String key : activities.m_128431_()) {
      // The -1 limit keeps trailing empties: "uuid|" gives two parts with an empty activity, which
      // is rejected, and "a|b|c" gives three parts, which is rejected.
      String[] parts = key.split("\\|", -1);
      if (parts.length != 2 || !ACTIVITIES.contains(parts[1])) continue;
      // The UUID is parsed only to check it, and the key string is stored unchanged.
      try { UUID.fromString(parts[0]); store.activityBudgets.put(key, decodeBudget(activities.m_128469_(key))); }
      catch (IllegalArgumentException ex) { PrinoNix.LOGGER.warn("Skipping malformed activity budget UUID"); }
    }
    return store;
  }
  /**
   * Reads the same layout as the mining-budget loop in read.
   */
  private static CommonMiningBudget decodeBudget(CompoundTag saved) {
    Map<Long,Double> entries = new HashMap<>();
    ListTag list = saved.m_128437_("awards", 10);
    for (int i = 0; i < list.size(); i++) { CompoundTag entry = list.m_128728_(i); entries.put(entry.m_128454_("tick"), entry.m_128459_("xp")); }
    return CommonMiningBudget.restore(saved.m_128454_("lastTick"), entries);
  }
  private static CompoundTag encodeBudget(CommonMiningBudget budget) {
    CompoundTag saved = new CompoundTag();
    saved.m_128356_("lastTick", budget.lastTick());
    ListTag awards = new ListTag();
    // Each award becomes one compound holding a long "tick" and a double "xp".
    budget.entries().forEach((tick, xp) -> { CompoundTag entry = new CompoundTag(); entry.m_128356_("tick", tick); entry.m_128347_("xp", xp); awards.add(entry); });
    saved.m_128365_("awards", awards);
    return saved;
  }

  /**
   * Writes under "players", "placed", "commonMiningBudgets" and "activityBudgets", the same keys
   * that read looks up.
   */
  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    CompoundTag records = new CompoundTag();
    players.forEach((id, p) -> records.m_128365_(id.toString(), encode(p)));
    tag.m_128365_("players", records); tag.m_128365_("placed", strings(placedBlocks));
    CompoundTag budgets = new CompoundTag();
    // Built inline with the same shape as encodeBudget, so read decodes both kinds of budget the
    // same way.
    miningBudgets.forEach((id, budget) -> {
      CompoundTag saved = new CompoundTag(); saved.m_128356_("lastTick", budget.lastTick());
      ListTag awards = new ListTag(); budget.entries().forEach((tick, xp) -> {
        CompoundTag entry = new CompoundTag(); entry.m_128356_("tick", tick); entry.m_128347_("xp", xp); awards.add(entry);
      }); saved.m_128365_("awards", awards); budgets.m_128365_(id.toString(), saved);
    });
    tag.m_128365_("commonMiningBudgets", budgets);
    CompoundTag activities = new CompoundTag();
    // Keys are written as-is, so on the next load read splits them back into UUID and activity.
    activityBudgets.forEach((key, budget) -> activities.m_128365_(key, encodeBudget(budget)));
    tag.m_128365_("activityBudgets", activities);
    return tag;
  }
}
