// Stand-in for Minecraft's Minecraft: the one client with its player, level, options, window, screen and HUD.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new ForgeGui(this);
    /** What the player's attack, use, pick and break inputs did (vanilla hands them to the game mode). */
    public final List<String> actions = new ArrayList<>();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ClientPacketListener connection;
    private Entity camera;

    public static Minecraft m_91087_() { return instance == null ? instance = new Minecraft() : instance; }

    public Window m_91268_() { return window; }
    public SoundManager m_91106_() { return soundManager; }
    public ClientPacketListener m_91403_() { return connection; }
    public Entity m_91288_() { return camera; }

    /** Work for the client thread; it runs at the start of the next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }

    public void m_91152_(Screen screen) { setScreen(screen); }

    /** The old screen is told it was removed, then the new one is initialised at the gui-scaled size. */
    public void setScreen(Screen screen) {
        // No Forge ScreenEvent.Opening or Closing is posted here, so listeners cannot cancel or
        // swap the screen.
        if (f_91080_ != null) f_91080_.removed();
        // A null screen just closes here; vanilla shows the title screen without a level, or the
        // death screen for a dead player.
        f_91080_ = screen;
        // Vanilla also releases every held key when a screen opens; here held keys stay down, so a
        // held attack resumes breaking on close.
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    /** Joins a world: the player reads the keyboard and is the camera. */
    public void join(LocalPlayer player, ClientLevel level, ClientPacketListener connection) {
        f_91074_ = player; f_91073_ = level; camera = player; this.connection = connection;
        player.input = new KeyboardInput(f_91066_);
    }

    /** Leaves the world: Forge's LoggingOut is posted while the player and connection are still set. */
    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        setScreen(null);
        f_91074_ = null; f_91073_ = null; camera = null; connection = null;
    }

    /** One client tick: queued work, Forge's START, the screen or the keys, the player, Forge's END. */
    public void tick() {
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        else if (f_91074_ != null) handleKeybinds();
        if (f_91074_ != null) { f_91074_.tick(); f_91074_.moveFromInput(); }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void handleKeybinds() {
        while (f_91066_.f_92092_.m_90859_()) setScreen(f_91074_.m_7500_() ? new CreativeModeInventoryScreen(f_91074_) : new InventoryScreen(f_91074_));
        while (f_91066_.keyAttack.m_90859_()) doAttack();
        while (f_91066_.keyUse.m_90859_()) doItemUse();
        while (f_91066_.keyPickItem.m_90859_()) doItemPick();
        handleBlockBreaking(f_91066_.keyAttack.isDown());
    }

    /** Returns whether an attack happened (so the hand swings). */
    public boolean doAttack() { return actions.add("attack"); }
    public void doItemUse() { actions.add("use"); }
    public void doItemPick() { actions.add("pick"); }
    public void handleBlockBreaking(boolean breaking) { if (breaking) actions.add("break"); }

    /** A key goes down: an open screen gets it, otherwise every mapping bound to it queues a click. */
    public void pressKey(int key) {
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else f_91066_.keyMappings.stream().filter(m -> m.m_90832_(key, 0)).forEach(KeyMapping::press);
    }
    public void releaseKey(int key) { f_91066_.keyMappings.stream().filter(m -> m.m_90832_(key, 0)).forEach(KeyMapping::release); }

    /** A mouse click at gui-scaled coordinates goes to the open screen. */
    public boolean click(double x, double y, int button) { return f_91080_ != null && f_91080_.m_6375_(x, y, button); }

    /** Paints one frame: the HUD (while in a world and not hidden, or under a screen), then the screen. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        var draw = new GuiGraphics(window.m_85445_(), window.m_85446_());
        if (f_91073_ != null && (!f_91066_.f_92062_ || f_91080_ != null)) f_91065_.render(draw, 0);
        if (f_91080_ != null) f_91080_.m_88315_(draw, mouseX, mouseY, 0);
        return draw;
    }

    /** The text an entity's name tag shows, after Forge's RenderNameTagEvent listeners. */
    public Component nameTag(Entity entity) {
        var event = new RenderNameTagEvent(entity, entity.m_7755_());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getContent();
    }
}
