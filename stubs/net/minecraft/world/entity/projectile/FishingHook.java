// Stand-in for Minecraft's FishingHook: a bobber that, reeled in while a fish bites, lands its catch.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class FishingHook extends Projectile {
    private boolean biting;

    public FishingHook(Player owner, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        setOwner(owner);
        var at = owner.position();
        setPos(at.x(), at.y(), at.z());
    }

    public Player m_37168_() { return m_19749_() instanceof Player player ? player : null; }

    /** A fish takes the bait. */
    public void bite() { biting = true; }

    /** Reels in: a biting fish lands the gameplay/fishing loot at the hook; returns the rod damage. */
    public int use(ItemStack rod) {
        Player player = m_37168_();
        if (level.f_46443_ || player == null) return 0;
        int damage = 0;
        if (biting) {
            var at = position();
            var server = (ServerLevel) level;
            var context = server.lootContext().with(LootContextParams.f_81455_, this).with(LootContextParams.f_81463_, rod);
            // Vanilla throws the catch toward the player and adds 1-6 experience; here items just
            // land.
            for (ItemStack stack : server.lootTable("gameplay/fishing").roll(context))
                level.spawnEntity(new ItemEntity(level, at.x(), at.y(), at.z(), stack));
            damage = 1;
        }
        discard();
        return damage;
    }
}
