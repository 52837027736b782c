// Stand-in for Minecraft's LocalPlayer: the client's own player, moved by its keyboard input.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    /** Blocks a tick at full impulse (no sprinting, friction or collisions in the stand-in). */
    private static final double WALK = 0.1;
    /** Set by Minecraft when the player joins, as vanilla does. */
    public Input input = new Input();

    /** The client's copy of the server's player: same UUID and name. */
    public LocalPlayer(ClientLevel level, UUID id, String name) { super(level, name); uuid = id; }

    /** The input part of vanilla's aiStep: read the keys (slowed while sneaking), set the motion, move by it. */
    public void moveFromInput() {
        // The factor is fixed at 0.3 here; vanilla adds the Swift Sneak bonus.
        input.tick(input.f_108573_, 0.3F);
        m_20256_(new Vec3(input.f_108566_ * WALK, 0, input.f_108567_ * WALK));
        move(deltaMovement());
    }

    /** move: the plain step, straight by the delta. */
    public void move(Vec3 delta) {
        var at = position();
        setPos(at.x() + delta.x(), at.y() + delta.y(), at.z() + delta.z());
    }
}
