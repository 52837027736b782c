// Stand-in for Minecraft's Villager: a trader with its offers.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public MerchantOffers m_6616_() { return offers; }

    /** Prices start again from the list for each trading player; with no gossip or Hero of the Village here, vanilla adds nothing. */
    public void prepareOffersFor(Player player) { offers.forEach(MerchantOffer::resetSpecialPriceDiff); }
}
