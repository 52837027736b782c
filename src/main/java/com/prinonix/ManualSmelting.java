/*
 * Tracks how many ore items in a furnace's input slot one player placed by hand and how many
 * results that player has earned, so that taking those results pays smelting XP through a
 * per-player budget. manualChange rebuilds both sides from a Snapshot taken before a menu slot
 * edit. cooked moves credit from input to output once per finished recipe. write and read persist
 * the state under one compound key.
 */
package com.prinonix;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

/** Bounded manual-smelting state: who put ore into a furnace and which outputs it earned. */
public final class ManualSmelting {
  /**
   * Only these item ids earn input credit, and read drops saved input state whose item is not
   * listed here.
   */
  private static final Set<String> INPUTS = Set.of("minecraft:raw_copper","minecraft:copper_ore","minecraft:deepslate_copper_ore","minecraft:raw_iron","minecraft:iron_ore","minecraft:deepslate_iron_ore","minecraft:raw_gold","minecraft:gold_ore","minecraft:deepslate_gold_ore","minecraft:nether_gold_ore","minecraft:ancient_debris");
  /**
   * A null owner marks that side as empty; clearInput and clearOutput reset owner, item and count
   * together.
   */
  private UUID inputOwner, outputOwner; private String inputItem="",outputItem=""; private int inputs, outputs;

  public interface Holder { ManualSmelting slx$smelting(); }
  /**
   * The caller takes this before the edit, because manualChange clears the live fields before
   * using them.
   */
  public record Snapshot(UUID inputOwner, String inputItem, int inputs, UUID outputOwner, String outputItem, int outputs) {}
  public Snapshot snapshot() { return new Snapshot(inputOwner,inputItem,inputs,outputOwner,outputItem,outputs); }
  /**
   * Gives the item's registry key as a string, which is then compared with INPUTS and with the
   * keys of the balance smelting map.
   */
  private static String id(ItemStack s) { return BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString(); }

  public void clearInput() { inputOwner=null; inputItem=""; inputs=0; }
  public void clearOutput() { outputOwner=null; outputItem=""; outputs=0; }

  /** Reconstructs placement versus removal from exact old/new menu slot stacks. */
  public void manualChange(ServerPlayer player, Snapshot before, ItemStack oldInput, ItemStack newInput, ItemStack oldOutput, ItemStack newOutput) {
    // Clearing first means any path that sets nothing leaves the input uncredited, for example a
    // non-ore item or a player who fails the two player-state checks.
    clearInput();
    if (ItemStack.m_41728_(oldInput,newInput)) {
      inputOwner=before.inputOwner(); inputItem=before.inputItem(); inputs=before.inputs();
    } else if (!player.m_7500_()&&!player.m_5833_()&&INPUTS.contains(id(newInput))) {
      boolean refill=ItemStack.m_150942_(oldInput,newInput);
      // Example: 5 credited, old stack 8 raw_iron, new stack 12 raw_iron from the same owner, so
      // refill is true and preserved is min(5,8)=5. If another player refills, preserved is 0.
      int preserved=refill&&player.m_20148_().equals(before.inputOwner())&&id(newInput).equals(before.inputItem())?Math.min(before.inputs(),oldInput.m_41613_()):0;
      // Continuing the example, added is 12-8=4 and inputs becomes min(12,5+4)=9. Without a
      // refill, the whole new count counts as added.
      int added=Math.max(0,newInput.m_41613_()-(refill?oldInput.m_41613_():0));
      inputs=Math.min(newInput.m_41613_(),preserved+added);
      if (inputs>0){inputOwner=player.m_20148_();inputItem=id(newInput);}
    }

    // Output credit is always restored and then reduced by what was taken.
    outputOwner=before.outputOwner(); outputItem=before.outputItem(); outputs=before.outputs();
    // Example: old 10, new 3 of the same item gives 7 removed; a different or empty new stack
    // counts all 10 as removed.
    int removed=Math.max(0,oldOutput.m_41613_()-(ItemStack.m_150942_(oldOutput,newOutput)?newOutput.m_41613_():0));
    // Credit is used up even when someone other than the owner takes the items, so it can't be
    // claimed later.
    int eligible=Math.min(removed,outputs); outputs-=eligible;
    if(eligible>0&&player.m_20148_().equals(outputOwner)&&id(oldOutput).equals(outputItem)&&!player.m_7500_()&&!player.m_5833_()&&PrinoNix.balance.smelting.getOrDefault(outputItem,0.0)>0){
      var gameTime=player.f_8924_.m_129783_().m_46467_();
      var store=ProgressStore.get(player.f_8924_);
      // Raw XP is the item's rate times eligible. The activity budget decides how much of it,
      // under the per-minute cap at this game time, is passed to award.
      PrinoNix.award(player,store.activityBudget(player.m_20148_(),"smelting").accept(gameTime,PrinoNix.balance.smelting.get(outputItem)*eligible,PrinoNix.balance.smeltingXpPerMinute),"Smelting");
      // The budget was changed, so the saved data is marked dirty.
      store.m_77762_();
    }
    if(outputs==0)clearOutput();
  }

  public void cooked(Recipe<?> recipe, ItemStack result) {
    // The credited input counts only if the recipe's first ingredient accepts one stack of that
    // item and the result has a positive smelting rate.
    boolean match=inputs>0&&inputOwner!=null&&!recipe.m_7527_().isEmpty()&&recipe.m_7527_().get(0).test(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(inputItem))))&&PrinoNix.balance.smelting.getOrDefault(id(result),0.0)>0;
    if(!match){clearInput();clearOutput();return;}
    // Credit for a different owner or result item is dropped, not merged.
    if(outputOwner!=null&&(!outputOwner.equals(inputOwner)||!outputItem.equals(id(result))))clearOutput();
    // Each cook adds the result's count, capped at 64.
    outputOwner=inputOwner; outputItem=id(result); outputs=Math.min(64,outputs+result.m_41613_());
    if(--inputs==0)clearInput();
  }

  public void write(CompoundTag tag) { CompoundTag s=new CompoundTag(); if(inputOwner!=null)s.m_128362_("inputOwner",inputOwner); if(outputOwner!=null)s.m_128362_("outputOwner",outputOwner); s.m_128359_("inputItem",inputItem); s.m_128359_("outputItem",outputItem); s.m_128405_("inputs",inputs); s.m_128405_("outputs",outputs); tag.m_128365_("prinonix:smelting",s); }
  /**
   * Absent keys leave both sides cleared. Counts are clamped to 0..64. Output is accepted when its
   * item is any key of the smelting map, even one with a zero rate.
   */
  public void read(CompoundTag tag) { clearInput(); clearOutput(); CompoundTag s=tag.m_128469_("prinonix:smelting"); if(s.m_128403_("inputOwner")&&INPUTS.contains(s.m_128461_("inputItem"))){inputOwner=s.m_128342_("inputOwner");inputItem=s.m_128461_("inputItem");inputs=Math.max(0,Math.min(64,s.m_128451_("inputs")));} if(s.m_128403_("outputOwner")&&PrinoNix.balance.smelting.containsKey(s.m_128461_("outputItem"))){outputOwner=s.m_128342_("outputOwner");outputItem=s.m_128461_("outputItem");outputs=Math.max(0,Math.min(64,s.m_128451_("outputs")));} }
}
