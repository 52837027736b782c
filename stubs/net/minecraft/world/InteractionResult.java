// Stand-in for Minecraft's InteractionResult: the outcome of using an item or block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** True when the action happened (consumesAction). */
    public boolean m_19077_() { return this == SUCCESS || this == CONSUME; }

    /** Success on the client, consume on the server, as vanilla's sidedSuccess. */
    public static InteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
