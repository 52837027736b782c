/*
 * Client-side state and hooks for the attribute and level system, held in static fields that the
 * HUD, screens and network handlers all share. The SNAPSHOT handler replaces the stored progress
 * and the UUID level map, and sets connected. The FROZEN handler sets frozen, and DISCONNECT
 * clears everything again. canOpenAttributes combines these flags with the world and player state,
 * and gates the inventory button, the key toggle, the HUD and the spend and reset requests.
 * Network payloads are decoded on the receiving thread and applied inside client.execute, so the
 * shared fields only change on the client thread.
 */
package com.prinonix.client;

import com.prinonix.ProgressStore;
import com.prinonix.PrinoNix;
import com.prinonix.client.mixin.HandledScreenBounds;
import com.prinonix.core.Attribute;
import com.prinonix.core.CharacterProgress;
import com.prinonix.core.ProgressionRules;
import com.prinonix.forge.ForgeClientEvents;
import com.prinonix.forge.ForgeNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class SkillLevelingClient {
    public static CharacterProgress progress = new CharacterProgress();
    /**
     * Filled from each snapshot by clearing and refilling in place rather than replacing, so code
     * holding this map keeps seeing current data.
     */
    public static final Map<UUID, Integer> levels = new HashMap<>();
    public static ClientPreferences preferences = new ClientPreferences();
    /**
     * Becomes true only after the first snapshot is applied, so progress values and level-up
     * sounds stay off until real server data has arrived.
     */
    public static boolean connected;
    public static boolean frozen;
    /**
     * Has to be assigned by key registration before onInitializeClient runs, or initialization
     * throws.
     */
    public static KeyMapping open;

    public void onInitializeClient() {
        preferences = ClientPreferences.load();
        // Register the render layer used by the Warden head block.
        ForgeClientEvents.BlockRenderLayerMap.INSTANCE.putBlock(PrinoNix.WARDEN_HEAD_BLOCK, RenderType.m_110463_());
        // The Attributes key mapping must already be registered at this point.
        if (open == null) throw new IllegalStateException("Forge key registration did not initialize Attributes shortcut");
        ForgeNetwork.ClientPlayNetworking.registerGlobalReceiver(PrinoNix.FROZEN, (client, handler, buf, response) -> {
            boolean value = buf.readBoolean();
            // Only a true value closes a container, character or confirm screen; false just clears
            // the flag.
            client.execute(() -> { frozen = value; if (value && (client.f_91080_ instanceof AbstractContainerScreen || client.f_91080_ instanceof CharacterScreen || client.f_91080_ instanceof ConfirmScreen)) client.m_91152_(null); });
        });

        ForgeClientEvents.ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if ((screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen) && canOpenAttributes(client)) {
                HandledScreenBounds bounds = (HandledScreenBounds) screen;
                boolean creative = screen instanceof CreativeModeInventoryScreen;
                // Survival places the button 7 to the right of the panel's left edge and 14 above
                // it, while creative places it 14 to the left and 7 down. With bounds (100, 50)
                // that gives (107, 36) or (86, 57).
                ForgeClientEvents.addButton(screen, new InventoryAttributesButton(creative ? bounds.slx$x() - 14 : bounds.slx$x() + 7, creative ? bounds.slx$y() + 7 : bounds.slx$y() - 14, creative));
            }
        });
        // Any player other than the local one, and any call before the first snapshot, gets 0.
        PrinoNix.clientValues = (player, attribute) -> connected && Minecraft.m_91087_().f_91074_ == player ? progress.value(attribute) : 0;
        ForgeNetwork.ClientPlayNetworking.registerGlobalReceiver(PrinoNix.SNAPSHOT, (client, handler, buf, response) -> {
            double initial = buf.readDouble();
            double linear = buf.readDouble();
            double quadratic = buf.readDouble();
            CompoundTag tag = buf.m_130260_();
            int count = buf.m_130242_();
            // A null tag or a count outside 0..10000 drops the whole packet, including the balance
            // values read above.
            if (tag == null || count < 0 || count > 10_000) return;
            Map<UUID, Integer> incoming = new HashMap<>();
            // Every entry is read here, so the deferred task below uses only decoded values and
            // never touches the buffer.
            for (int i = 0; i < count; i++) incoming.put(buf.m_130259_(), buf.m_130242_());
            client.execute(() -> {
                PrinoNix.balance.initialXp = initial;
                PrinoNix.balance.linearGrowth = linear;
                PrinoNix.balance.quadraticGrowth = quadratic;
                CharacterProgress next = ProgressStore.decode(tag);
                if (connected) {
                    // These comparisons run against the old progress before it is replaced, and
                    // they are skipped on the first snapshot. A ceiling rise takes priority over a
                    // plain level rise.
                    if (next.ceiling() > progress.ceiling()) sound(SoundEvents.f_12496_, 0.45F, 1.15F);
                    else if (next.level() > progress.level()) sound(SoundEvents.f_12275_, 0.3F, 1.25F);
                    // Spent points are earned minus available. For example, if 10 were earned with
                    // 3 available, 7 are spent; if the next snapshot leaves 2 available at the
                    // same level, 8 are spent and the spend sound plays.
                    int oldSpent = ProgressionRules.earnedPoints(progress.level()) - progress.availablePoints();
                    int newSpent = ProgressionRules.earnedPoints(next.level()) - next.availablePoints();
                    if (newSpent > oldSpent) sound(SoundEvents.f_12019_, 0.22F, 1.25F);
                    else if (newSpent < oldSpent && next.level() == progress.level()) sound(SoundEvents.f_11713_, 0.6F, 0.7F);
                }
                // Assigned last so the sound checks above still see the previous state.
                progress = next; levels.clear(); levels.putAll(incoming); connected = true;
            });
        });
        ForgeNetwork.ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> { connected = false; frozen = false; progress = new CharacterProgress(); levels.clear(); });
        ForgeClientEvents.ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press in one tick. Each press toggles the character
            // screen, and it does nothing while some other screen is open.
            while (open.m_90859_()) {
                if (canOpenAttributes(client)) {
                    if (client.f_91080_ instanceof CharacterScreen) client.m_91152_(null);
                    else if (client.f_91080_ == null) client.m_91152_(new CharacterScreen());
                }
            }
        });
        ForgeClientEvents.HudRenderCallback.EVENT.register((draw, tickDelta) -> {
            Minecraft client = Minecraft.m_91087_();
            if (!canOpenAttributes(client) || !preferences.showHud || client.f_91066_.f_92062_ || client.f_91080_ != null) return;
            float textScale = 0.6F, levelScale = 0.45F;
            // Names are trimmed to the screen width minus 16, divided by the text scale because
            // the font measures unscaled. A width of 320 allows 304 / 0.6 = 506 units.
            String name = client.f_91062_.m_92834_(client.f_91074_.m_36316_().getName(), Math.max(1, (int) ((client.m_91268_().m_85445_() - 16) / textScale)));
            String level = "lvl. " + progress.level();
            int nameWidth = (int) Math.ceil(client.f_91062_.m_92895_(name) * textScale);
            int levelWidth = (int) Math.ceil(client.f_91062_.m_92895_(level) * levelScale), barWidth = Math.max(18, nameWidth);
            int width = barWidth + 2 + levelWidth;
            // Clamping keeps the whole widget on screen with at least 1 pixel of margin, whatever
            // hudX and hudY were saved as.
            int x = Math.max(1, Math.min(preferences.hudX, client.m_91268_().m_85445_() - width - 1));
            int y = Math.max(1, Math.min(preferences.hudY, client.m_91268_().m_85446_() - 11));
            hudText(draw, client, name, x, y, textScale, 0x8EEB4F);
            MenuArt.rounded(draw, x, y + 7, barWidth, 3, 1, 0xFF080B08);
            draw.m_280509_(x + 1, y + 8, x + barWidth - 1, y + 9, 0xFF293322);
            // At max level the bar is full. Otherwise xp is divided by the requirement for the
            // current level and clamped to 0..1, so a bar width of 40 at half progress fills
            // round(38 * 0.5) = 19 pixels.
            double fraction = progress.level() == ProgressionRules.MAX_LEVEL ? 1 : progress.xp() / PrinoNix.rules().requiredXp(progress.level());
            int filled = (int) Math.round((barWidth - 2) * Math.max(0, Math.min(1, fraction)));
            if (filled > 0) draw.m_280509_(x + 1, y + 8, x + 1 + filled, y + 9, 0xFF80C14B);
            hudText(draw, client, level, x + barWidth + 2, y + 6, levelScale, 0x8EEB4F);
        });
    }
    private static void hudText(GuiGraphics draw, Minecraft client, String value, int x, int y, float scale, int color) {
        draw.m_280168_().m_85836_(); draw.m_280168_().m_252880_(x, y, 0); draw.m_280168_().m_85841_(scale, scale, 1);
        // The eight surrounding offsets are drawn in dark first, which gives a one-unit outline
        // behind the colored text drawn next.
        for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) if (dx != 0 || dy != 0) draw.m_280056_(client.f_91062_, value, dx, dy, 0xFF080B08, false);
        draw.m_280056_(client.f_91062_, value, 0, 0, color, false);
        draw.m_280168_().m_85849_();
    }

    public static boolean canOpenAttributes(Minecraft client) {
        return connected && !frozen && client.f_91073_ != null && client.f_91074_ != null && client.f_91074_.m_6084_();
    }

    public static void sound(SoundEvent event, float volume, float pitch) {
        // The instance factory takes pitch before volume, so the arguments go in that order here.
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(event, pitch, volume));
    }
    public static void click() { sound(SoundEvents.f_12490_.m_203334_(), 0.35F, 1.1F); }

    public static void spend(Attribute attribute) {
        // These client-side checks avoid sending requests that would clearly fail. The attribute
        // is sent as its ordinal in one byte, so enum order must match on both sides.
        if (!canOpenAttributes(Minecraft.m_91087_()) || progress.availablePoints() < 1 || progress.value(attribute) >= attribute.cap) return;
        FriendlyByteBuf packet = ForgeNetwork.PacketByteBufs.create(); packet.writeByte(attribute.ordinal());
        ForgeNetwork.ClientPlayNetworking.send(PrinoNix.SPEND, packet);
    }
    public static void reset() {
        if (canOpenAttributes(Minecraft.m_91087_())) ForgeNetwork.ClientPlayNetworking.send(PrinoNix.RESET, ForgeNetwork.PacketByteBufs.create());
    }

}
