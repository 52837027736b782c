// Stand-in for Minecraft's AdvancementProgress: which criteria of one advancement are met.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> required;
    private final Set<String> granted = new HashSet<>();

    public AdvancementProgress(Advancement advancement) { required = advancement.criteria(); }

    /** True when the criterion was known and not yet met. */
    public boolean grant(String criterion) { return required.contains(criterion) && granted.add(criterion); }
    /**
     * Needs every criterion; vanilla needs one per requirement group.
     */
    public boolean m_8193_() { return granted.containsAll(required); }
}
