// Stand-in for Minecraft's Animal: a breedable mob with love mode and the player who caused it.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public boolean m_27593_() { return inLove > 0; }
    public ServerPlayer m_27592_() { return loveCause != null && level.entity(loveCause) instanceof ServerPlayer player ? player : null; }

    /** Fed by a player: in love for 600 ticks. */
    public void setInLove(Player player) {
        inLove = 600;
        loveCause = player == null ? null : player.m_20148_();
    }

    private void resetLove() { inLove = 0; }

    /** Breeds with a mate: makes the baby and, if there is one, finishes the breeding. */
    public void breedWith(Animal mate) {
        if (m_6095_().create(level) instanceof AgeableMob baby) breed((ServerLevel) level, mate, baby);
    }

    /** Parents get their cooldown and leave love mode; the baby joins the level at this parent. */
    public void breed(ServerLevel world, Animal mate, AgeableMob baby) {
        // Unlike vanilla, no experience orbs, statistic or advancement come from breeding here.
        setAge(6000);
        mate.setAge(6000);
        resetLove();
        mate.resetLove();
        baby.setAge(-24000);
        var at = position();
        baby.setPos(at.x(), at.y(), at.z());
        world.m_7967_(baby);
    }

    @Override public void tick() {
        super.tick();
        if (inLove > 0) inLove--;
    }
}
