// Stand-in for Minecraft's ClientLevel: the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // Vanilla's comes from the connection; the server sends none here, so the client's book is its own.
    private final RecipeManager recipes = new RecipeManager();

    /** The overworld: the client's mirror follows no dimension change. */
    public ClientLevel() { super(Level.f_46428_, true); }

    @Override public RecipeManager m_7465_() { return recipes; }
}
