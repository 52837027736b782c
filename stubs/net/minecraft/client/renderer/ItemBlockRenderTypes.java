// Stand-in for Minecraft's ItemBlockRenderTypes: which render layer each block is drawn in.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType layer) { LAYERS.put(block, layer); }

    /** The layer set for the block, or null (solid). */
    public static RenderType layer(Block block) { return LAYERS.get(block); }
}
