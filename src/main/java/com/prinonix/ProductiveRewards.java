package com.prinonix;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Budget-limited rewards for fishing and animal breeding. */
public final class ProductiveRewards {
  private ProductiveRewards() {}

  /** Only the first item of a catch earns the base reward; a first-time catch of any item earns a bonus. */
  public static void caught(ServerPlayer player, ItemStack catchStack, boolean firstItemInCatch) {
    if (player.m_7500_() || player.m_5833_() || catchStack.m_41619_()) return;
    String id = BuiltInRegistries.f_257033_.m_7981_(catchStack.m_41720_()).toString();
    boolean treasure = PrinoNix.balance.fishingTreasures.contains(id);
    // discover is called even when no base XP is due, so every item in a catch is recorded as
    // seen.
    boolean newDiscovery = PrinoNix.progress(player).discover("fish:" + id);
    // Base and discovery XP add together. A later item in a catch can still earn the discovery
    // bonus but no base XP.
    double xp = (firstItemInCatch ? (treasure ? PrinoNix.balance.fishingTreasureXp : PrinoNix.balance.fishingXp) : 0)
        + (newDiscovery ? (treasure ? PrinoNix.balance.firstTreasureCatchXp : PrinoNix.balance.firstCatchXp) : 0);
    awardLimited(player, xp, "fishing", PrinoNix.balance.fishingXpPerMinute, "Fishing");
  }

  /** Awards breeding XP, with a bonus the first time a species is bred. */
  public static void bred(ServerPlayer player, String animalType) {
    if (player.m_7500_() || player.m_5833_()) return;
    boolean firstBreed = PrinoNix.progress(player).discover("breed:" + animalType);
    awardLimited(player, PrinoNix.balance.breedingXp + (firstBreed ? PrinoNix.balance.firstBreedXp : 0),
        "breeding", PrinoNix.balance.breedingXpPerMinute, "Breeding");
  }

  /**
   * Applies the activity's per-player budget at the current overworld game time before awarding.
   */
  private static void awardLimited(ServerPlayer player, double raw, String activity, double cap, String label) {
    var store = ProgressStore.get(player.f_8924_);
    PrinoNix.award(player, store.activityBudget(player.m_20148_(), activity)
        .accept(player.f_8924_.m_129783_().m_46467_(), raw, cap), label);
  }
}
