// Stand-in for Forge's FMLEnvironment: the physical side of this process (the integrated game is a client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
