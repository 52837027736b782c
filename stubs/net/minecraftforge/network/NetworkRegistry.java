// Stand-in for Forge's NetworkRegistry: creates the named channels both sides of this process share.
package net.minecraftforge.network;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Set<ResourceLocation> CHANNELS = new LinkedHashSet<>();

    /** Client and server run the same code here, so a channel is present when each side accepts its own version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        if (clientAccepted.test(version.get()) && serverAccepted.test(version.get())) CHANNELS.add(name);
        return new SimpleChannel(name);
    }

    /** The channels the local client has, for its connection. */
    public static Set<ResourceLocation> channels() { return Set.copyOf(CHANNELS); }
}
