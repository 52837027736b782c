package com.prinonix.forge;

import com.mojang.blaze3d.platform.InputConstants;
import com.prinonix.client.CompactHearts;
import com.prinonix.client.SkillLevelingClient;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Registers Forge client-only hooks and adapts each Fabric-named client event below to the Forge equivalent.
 */
public final class ForgeClientEvents {

    /** Registers the key mapping and wires every client hook to its Forge event. */
    public static void init() {
        // The mapping is created here and registered later through RegisterKeyMappingsEvent.
        SkillLevelingClient.open = new KeyMapping("key.prinonix.character", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "category.prinonix");

        // Client initialization runs during client setup; the key mapping is registered through Forge's event.
        ForgeBootstrap.MOD_BUS.addListener((final FMLClientSetupEvent event) -> event.enqueueWork(() -> new SkillLevelingClient().onInitializeClient()));
        ForgeBootstrap.MOD_BUS.addListener((final RegisterKeyMappingsEvent event) -> {
            if (SkillLevelingClient.open != null) {
                event.register(SkillLevelingClient.open);
            }
        });

        MinecraftForge.EVENT_BUS.addListener((final TickEvent.ClientTickEvent tick) -> {
            if (tick.phase == TickEvent.Phase.END) {
                // Callbacks run once per client tick, at the end phase only, so the start phase
                // never triggers them twice.
                for (final Consumer<Minecraft> callback : ClientTickEvents.END_CLIENT_TICK.callbacks) {
                    callback.accept(Minecraft.m_91087_());
                }

            }
        });

        MinecraftForge.EVENT_BUS.addListener((final RenderGuiEvent.Post event) -> {
            // Runs after the whole GUI has been drawn, so these callbacks paint over the vanilla
            // HUD.
            for (final Hud callback : HudRenderCallback.EVENT.callbacks) {
                callback.accept(event.getGuiGraphics(), event.getPartialTick());
            }

        });

        // Replaces the vanilla health overlay with the compact hearts when they are active, and reserves
        // the space they take on the left side of the HUD.
        MinecraftForge.EVENT_BUS.addListener((final RenderGuiOverlayEvent.Pre event) -> {
            final Minecraft client = Minecraft.m_91087_();
            // Only the vanilla player-health overlay is replaced, and nothing happens while
            // compact hearts are off or the HUD is hidden.
            if (!CompactHearts.active() || client.f_91066_.f_92062_ || !event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) {
                return;
            }
            final Entity camera = client.m_91288_();
            // Spectating a non-player camera entity leaves the vanilla overlay in place.
            if (!(camera instanceof final Player player)) {
                return;
            }
            final ForgeGui gui = (ForgeGui) client.f_91065_;
            if (!gui.shouldDrawSurvivalElements()) {
                return;
            }
            // Cancelling stops the vanilla hearts from drawing on top of the compact ones.
            event.setCanceled(true);
            // The hearts start 91 pixels left of screen centre and sit above whatever leftHeight
            // has already reserved.
            CompactHearts.render(event.getGuiGraphics(), player, client.m_91268_().m_85445_() / 2 - 91, client.m_91268_().m_85446_() - gui.leftHeight);
            int rows = CompactHearts.rows(player);
            // One row reserves 10 pixels; more rows add spacing per extra row, e.g. 3 rows with
            // spacing 4 reserve 2*4+10 = 18.
            gui.leftHeight += rows == 1 ? 10 : (rows - 1) * CompactHearts.rowSpacing(player) + 10;
        });

        MinecraftForge.EVENT_BUS.addListener((final ScreenEvent.Init.Post event) -> {
            // currentInit is set only for the duration of the callbacks so addButton can reach the
            // event that owns the screen.
            currentInit = event;
            try {
                for (final Init callback : ScreenEvents.AFTER_INIT.callbacks) {
                    callback.accept(Minecraft.m_91087_(), event.getScreen(), event.getScreen().f_96543_, event.getScreen().f_96544_);
                }
            } finally {
                currentInit = null;
            }
        });

        // Other players' name tags carry their level, in the HUD's form, while the preference is on.
        MinecraftForge.EVENT_BUS.addListener((final RenderNameTagEvent event) -> {
            final Integer level = event.getEntity() instanceof final Player player ? SkillLevelingClient.levels.get(player.m_20148_()) : null;
            if (level != null && SkillLevelingClient.preferences.showPlayerLevels) {
                event.setContent(Component.m_237113_("lvl. " + level + " ").m_7220_(event.getContent()));
            }
        });

        // Runs the disconnect callbacks when the client logs out.
        MinecraftForge.EVENT_BUS.addListener((final ClientPlayerNetworkEvent.LoggingOut event) -> {
            for (final ForgeNetwork.Disconnect callback : ForgeNetwork.ClientPlayConnectionEvents.DISCONNECT.callbacks) {
                // Each disconnect callback receives the current connection, which may already be
                // closing.
                callback.accept(Minecraft.m_91087_().m_91403_(), Minecraft.m_91087_());
            }

        });

    }

    private static ScreenEvent.Init.Post currentInit;

    /** Adds a widget to the screen that is currently being initialized. */
    public static void addButton(final Screen screen, final AbstractWidget button) {
        // Only valid from an AFTER_INIT callback and only for the screen that callback received;
        // any other call throws.
        if (currentInit != null && currentInit.getScreen() == screen) {
            currentInit.addListener(button);
        } else {
            throw new IllegalStateException("Not initializing this screen");
        }

    }

    public static final class ClientTickEvents {

        public static final ForgeEvents.Hook<Consumer<Minecraft>> END_CLIENT_TICK = new ForgeEvents.Hook<>();
    }

    public static final class KeyBindingHelper {

        public static KeyMapping registerKeyBinding(final KeyMapping binding) {
            // Forge registers keybindings through RegisterKeyMappingsEvent instead; the call site hands
            // this back so the caller's field assignment still has a value to assign.
            return binding;
        }
    }

    public interface Hud {
        void accept(GuiGraphics graphics, float tickDelta);
    }

    public static final class HudRenderCallback {

        public static final ForgeEvents.Hook<Hud> EVENT = new ForgeEvents.Hook<>();
    }

    public interface Init {
        void accept(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public static final class ScreenEvents {

        public static final ForgeEvents.Hook<Init> AFTER_INIT = new ForgeEvents.Hook<>();
    }

    public static final class BlockRenderLayerMap {

        public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();


        public void putBlock(final Block block, final RenderType layer) {
            ItemBlockRenderTypes.setRenderLayer(block, layer);
        }
    }
}
