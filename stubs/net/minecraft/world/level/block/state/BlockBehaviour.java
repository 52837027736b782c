// Stand-in for Minecraft's BlockBehaviour: what every block shares (hardness, how pistons treat it).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    /** How a piston treats the block: push it, break it, or stop. */
    public enum Push { NORMAL, DESTROY, BLOCK }

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float hardness() { return properties.hardness; }
    public Push push() { return properties.push; }

    public static class Properties {
        float hardness;
        Push push = Push.NORMAL;

        public static Properties of() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour block) { return of().strength(block.properties.hardness).push(block.properties.push); }

        public Properties strength(float hardness) { this.hardness = hardness; return this; }
        public Properties push(Push push) { this.push = push; return this; }
    }
}
