/*
 * Drives the client end to end through GameFixture and Game: each test joins a fresh local player,
 * then presses keys, clicks window points or renders frames and checks the texts, pixels, sounds
 * and mirrored progress the client shows. Server-side changes go through chat commands or PrinoNix
 * calls, each followed by Game.tick(1) before the client side is checked. Setup saves the live
 * ClientPreferences object and the raw bytes of the preferences file, then swaps in fresh
 * preferences. Teardown closes any screen, clears f_92062_ and puts both back, so toolbar tests
 * that save to disk leave nothing behind.
 */
package com.prinonix.client;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonix.GameFixture;
import com.prinonix.PrinoNix;
import com.prinonix.client.mixin.HandledScreenBounds;
import com.prinonix.core.Attribute;
import com.prinonix.forge.ForgeNetwork;
import com.prinonix.forge.ForgePlatform;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs C1-C9: the client as the launcher's game runs it, one fresh local player per test. */
class ClientJobsTest {
    /**
     * Key codes passed to pressKey. K and E are the ASCII codes of those letters, and 256 is
     * ESCAPE as GLFW numbers its keys.
     */
    private static final int K = 75, E = 69, ESCAPE = 256;
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerPlayer player;
    private ClientPreferences keptPreferences;
    private byte[] keptFile;

    /**
     * Ticks once after joining, then saves the current preferences and, when the file exists, its
     * bytes. A null keptFile records that there was no file, so restore deletes any file the test
     * creates.
     */
    @BeforeEach void join() throws Exception {
        player = GameFixture.local();
        Game.tick(1);
        keptPreferences = SkillLevelingClient.preferences;
        keptFile = Files.exists(prefsFile()) ? Files.readAllBytes(prefsFile()) : null;
        // Every test starts from default preferences, and tests then set this object's fields
        // directly.
        SkillLevelingClient.preferences = new ClientPreferences();
    }

    @AfterEach void restore() throws Exception {
        // Closing any open screen first keeps a screen left by a failed test out of the next one.
        mc.setScreen(null);
        // The hidden-GUI test sets this flag, so it is cleared here even if that test fails
        // midway.
        mc.f_91066_.f_92062_ = false;
        SkillLevelingClient.preferences = keptPreferences;
        // Writes the file back byte for byte, or deletes it when none existed before the test.
        if (keptFile == null) Files.deleteIfExists(prefsFile()); else Files.write(prefsFile(), keptFile);
    }

    private static Path prefsFile() { return ForgePlatform.getInstance().getConfigDir().resolve("prinonix-client.json"); }

    private String name() { return player.m_7755_().getString(); }

    /**
     * Fails on an empty command result, then ticks once so callers check the state after the
     * command has run.
     */
    private void command(String line) { assertFalse(Game.command(line).isEmpty()); Game.tick(1); }

    /**
     * Adding 4 levels to a level-1 player gives level 5, as c1 checks.
     */
    private void addLevels(ServerPlayer who, int levels) { command("skillx add " + who.m_7755_().getString() + " " + levels + " levels"); }

    /**
     * Returns only the sounds played during the action: it remembers the list size first, takes
     * the sublist past it and maps each instance to its SoundEvent. toList copies the result, so
     * sounds played later do not change it.
     */
    private List<SoundEvent> soundsAfter(Runnable action) {
        int before = mc.m_91106_().played.size();
        action.run();
        return mc.m_91106_().played.subList(before, mc.m_91106_().played.size()).stream().map(SimpleSoundInstance::sound).toList();
    }

    /**
     * A full press and release followed by one tick.
     */
    private void key(int key) { mc.pressKey(key); mc.releaseKey(key); Game.tick(1); }

    /** Clicks a point of a screen's design space (w x h fitted into `fill` of the window, as the mod's screens lay out). */
    private double[] window(int w, int h, float fill, double x, double y) {
        // With the default window this is 427 by 240 scaled pixels, which is why later asserts use
        // those numbers.
        int sw = mc.m_91268_().m_85445_(), sh = mc.m_91268_().m_85446_();
        // Fits the design box into `fill` of the window, clamped to 0.1..1.1. For the character
        // screen this is min(427*0.82/504, 240*0.82/384) = min(0.6947, 0.5125) = 0.5125, and for
        // the guide min(0.8956, 0.6926) = 0.6926.
        float s = Math.max(.1F, Math.min(1.1F, Math.min(sw * fill / w, sh * fill / h)));
        // Centres the scaled box with its offset truncated to whole pixels, then maps the design
        // point into it. For the character screen the origin is x = (int)((427 - 258.3)/2) = 84
        // and y = (int)((240 - 196.8)/2) = 21.
        return new double[] {(int) ((sw - w * s) / 2) + x * s, (int) ((sh - h * s) / 2) + y * s};
    }
    /**
     * Button 0 is the left mouse button.
     */
    private void click(int w, int h, float fill, double x, double y) { var at = window(w, h, fill, x, y); mc.click(at[0], at[1], 0); }
    private void clickCharacter(double x, double y) { click(504, 384, .82F, x, y); }
    private void clickGuide(double x, double y) { click(410, 298, .86F, x, y); }

    /**
     * Returns the opened screen so tests can later check that the very same instance is shown
     * again.
     */
    private CharacterScreen openCharacter() {
        key(K);
        return assertInstanceOf(CharacterScreen.class, mc.f_91080_);
    }

    /**
     * Adds one scroll to both the server player's and the client player's inventories, so a check
     * made on either side finds it.
     */
    private void giveScroll() {
        player.m_150109_().add(new ItemStack(PrinoNix.RESET_SCROLL));
        mc.f_91074_.m_150109_().add(new ItemStack(PrinoNix.RESET_SCROLL));
    }

    /**
     * Looks only at the server player's inventory. A non-negative slot means a scroll is still
     * there.
     */
    private boolean hasScroll() { return player.m_150109_().findSlot(s -> s.m_150930_(PrinoNix.RESET_SCROLL)) >= 0; }

    /**
     * The other player's 6 levels take them to level 7, so the mirrored levels map must hold other
     * players too. Adding 4 levels to this player must play exactly one sound and show level 5
     * with 4 free points.
     */
    @Test void c1SnapshotMirrorsProgressAndPlaysLevelCeilingSpendAndResetSounds() {
        var other = GameFixture.player();
        addLevels(other, 6);
        assertEquals(List.of(SoundEvents.f_12275_), soundsAfter(() -> addLevels(player, 4)));
        assertEquals(5, SkillLevelingClient.progress.level());
        assertEquals(4, SkillLevelingClient.progress.availablePoints());
        assertEquals(7, SkillLevelingClient.levels.get(other.m_20148_()));
        assertEquals(5, SkillLevelingClient.levels.get(player.m_20148_()));

        // Each action is one request plus a tick, and each must produce exactly one sound.
        assertEquals(List.of(SoundEvents.f_12019_), soundsAfter(() -> { SkillLevelingClient.spend(Attribute.STRENGTH); Game.tick(1); }));
        assertEquals(1, PrinoNix.value(mc.f_91074_, Attribute.STRENGTH));
        // Reset needs a scroll, so one is given before resetting.
        giveScroll();
        assertEquals(List.of(SoundEvents.f_11713_), soundsAfter(() -> { SkillLevelingClient.reset(); Game.tick(1); }));
        assertEquals(0, PrinoNix.value(mc.f_91074_, Attribute.STRENGTH));

        // Recording the nether milestone and syncing must play its sound and raise the mirrored
        // ceiling from 50 to 100.
        assertEquals(List.of(SoundEvents.f_12496_), soundsAfter(() -> { PrinoNix.progress(player).milestone("nether"); PrinoNix.sync(player); Game.tick(1); }));
        assertEquals(100, SkillLevelingClient.progress.ceiling());
    }

    @Nested class C2Hud {
        /**
         * The two ARGB colours that identify the bar's pixels: the unfilled track and the filled
         * part.
         */
        private static final int BAR = 0xFF293322, FILL = 0xFF80C14B;

        /**
         * Renders with the mouse at 0,0, away from anything that would show a tooltip.
         */
        private GuiGraphics frame() { return mc.renderFrame(0, 0); }

        /** The bar's pixels, as {minX, minY, maxX, maxY}, or null when there is none. */
        private int[] bar(GuiGraphics frame) {
            // Scans every pixel and grows a bounding box over those matching either colour.
            // Everything else, text included, is skipped, so the result stays null when no bar is
            // drawn.
            int[] box = null;
            for (int x = 0; x < frame.image.getWidth(); x++) for (int y = 0; y < frame.image.getHeight(); y++) {
                int rgb = frame.image.getRGB(x, y);
                if (rgb != BAR && rgb != FILL) continue;
                box = box == null ? new int[] {x, y, x, y} : new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
            }
            return box;
        }

        @Test void paintsNameBarAndLevelAtTheSavedPosition() {
            // Adds 50 points without reaching level 2, so the label still reads lvl. 1 and the bar
            // is only partly filled: its left end is FILL and its right end BAR.
            command("skillx add " + name() + " 50 points");
            SkillLevelingClient.preferences.hudX = 30;
            SkillLevelingClient.preferences.hudY = 50;
            var frame = frame();
            assertTrue(frame.texts.containsAll(List.of(name(), "lvl. 1")), frame.texts.toString());
            int[] box = bar(frame);
            // The width is 6 pixels per character scaled by 0.6, rounded up, and at least 18. For
            // a 6-letter name this is ceil(21.6) = 22.
            int barWidth = Math.max(18, (int) Math.ceil(name().length() * 6 * 0.6F));
            // The bar is one pixel tall, 8 below hudY, and runs from one pixel right of hudX to 2
            // short of the width. With hudX 30 and a width of 22 this is x 31 to 50 at y 58.
            assertArrayEquals(new int[] {31, 58, 30 + barWidth - 2, 58}, box);
            assertEquals(FILL, frame.image.getRGB(31, 58));
            assertEquals(BAR, frame.image.getRGB(30 + barWidth - 2, 58));
        }

        @Test void clampsThePositionInsideTheWindow() {
            SkillLevelingClient.preferences.hudX = SkillLevelingClient.preferences.hudY = 10_000;
            int[] box = bar(frame());
            // For the 6-character "lvl. 1": ceil(6*6*0.45) = ceil(16.2) = 17.
            int levelWidth = (int) Math.ceil("lvl. 1".length() * 6 * 0.45F);
            // With the position clamped, the bar ends at 427 - 1 - 17 - 2 - 2 = 405 and sits on
            // row 240 - 11 + 8 = 237.
            assertEquals(427 - 1 - levelWidth - 2 - 2, box[2]);
            assertEquals(240 - 11 + 8, box[3]);
            SkillLevelingClient.preferences.hudX = SkillLevelingClient.preferences.hudY = -5;
            // Negative positions clamp the HUD origin to (1,1), which puts the bar's corner at x
            // 2, y 9.
            assertArrayEquals(new int[] {2, 9}, new int[] {bar(frame())[0], bar(frame())[1]});
        }

        /**
         * Checks three hiding cases, turning each switch back before the next: the preference off,
         * f_92062_ set, and an inventory screen open.
         */
        @Test void isHiddenWhenOffWithTheGuiHiddenOrUnderAScreen() {
            SkillLevelingClient.preferences.showHud = false;
            assertFalse(frame().texts.contains("lvl. 1"));
            SkillLevelingClient.preferences.showHud = true;
            mc.f_91066_.f_92062_ = true;
            assertNull(bar(frame()));
            mc.f_91066_.f_92062_ = false;
            mc.setScreen(new InventoryScreen(mc.f_91074_));
            assertFalse(frame().texts.contains("lvl. 1"));
        }
    }

    @Nested class C3CharacterScreen {
        /**
         * The screen closes by pressing K again, by ESCAPE and by the close button at design point
         * (460,10). E pressed on the character screen opens the inventory instead.
         */
        @Test void kOpensAndClosesItEscapeAndCloseCloseItAndTheInventoryKeySwitches() {
            openCharacter();
            key(K);
            assertNull(mc.f_91080_);
            openCharacter();
            key(ESCAPE);
            assertNull(mc.f_91080_);
            openCharacter();
            clickCharacter(460, 10);
            assertNull(mc.f_91080_);
            openCharacter();
            key(E);
            assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        }

        @Test void rendersEveryPanel() {
            addLevels(player, 4);
            openCharacter();
            var texts = mc.renderFrame(0, 0).texts;
            // Each attribute needs its label and a 0/cap counter. The label doubles as the failure
            // message.
            for (var a : Attribute.values()) assertTrue(texts.contains(a.label) && texts.contains("0/" + a.cap), a.label);
            assertTrue(texts.containsAll(List.of("ATTRIBUTES", "Level 5", "Available Points: 4", "Lv. 50", "Lv. 200",
                    name(), "Vitality Next Point", "+1 Max Health (half a heart)", "Spend 1 Point", "Reset Attributes",
                    "Hide Player Levels", "Hide HUD", "Hearts", "XP Guide", "Close")), texts.toString());
        }

        @Test void aPlusSpendsARowClickSelectsAndSpendSpendsTheSelected() {
            addLevels(player, 4);
            openCharacter();
            // The first whole window pixel past the plus's 21st design pixel, still on the plus.
            var plusEdge = window(504, 384, .82F, 15 + 132 + 21, 186 + 18);
            assertTrue(mc.renderFrame((int) Math.ceil(plusEdge[0]), (int) plusEdge[1]).texts.contains("Spend 1 point on Strength"));
            // Clicking the plus spends a point at once. After one tick both the server progress
            // and the client mirror show 1 Strength.
            clickCharacter(15 + 143, 186 + 18);
            Game.tick(1);
            assertEquals(1, PrinoNix.progress(player).value(Attribute.STRENGTH));
            assertEquals(1, SkillLevelingClient.progress.value(Attribute.STRENGTH));
            // Clicking the row at (340,118) only selects Agility. The Spend button at (322,329)
            // then spends on that selection, and the Next Point panel switches to Agility.
            clickCharacter(340, 118);
            clickCharacter(270 + 52, 315 + 14);
            Game.tick(1);
            assertEquals(1, PrinoNix.progress(player).value(Attribute.AGILITY));
            assertTrue(mc.renderFrame(0, 0).texts.contains("Agility Next Point"));
        }

        @Test void resetAsksOnlyWithAScrollAndYesResetsOnTheServer() {
            addLevels(player, 4);
            // One Luck point is spent first, so the reset has something to undo.
            SkillLevelingClient.spend(Attribute.LUCK);
            Game.tick(1);
            var screen = openCharacter();
            // Without a scroll the reset button leaves the same screen open and shows no dialog.
            clickCharacter(386 + 48, 292 + 36);
            assertSame(screen, mc.f_91080_);
            giveScroll();
            clickCharacter(386 + 48, 292 + 36);
            assertInstanceOf(ConfirmScreen.class, mc.f_91080_);
            // ConfirmScreen uses window coordinates rather than the design space, so its button is
            // clicked directly at x 427/2 - 80 = 133, y 240/6 + 106 = 146.
            mc.click(427 / 2 - 80, 240 / 6 + 106, 0);
            // Confirming returns to the very same CharacterScreen instance.
            assertSame(screen, mc.f_91080_);
            Game.tick(1);
            // After a tick the Luck point is refunded (4 free again) and the scroll is used up.
            assertEquals(0, PrinoNix.progress(player).value(Attribute.LUCK));
            assertEquals(4, SkillLevelingClient.progress.availablePoints());
            assertFalse(hasScroll());
        }

        @Test void toolbarTogglesAreSavedAndXpGuideOpens() throws Exception {
            openCharacter();
            // The three toolbar clicks each flip one preference. load() reads the values back from
            // disk, which proves each toggle was saved.
            clickCharacter(20, 10);
            clickCharacter(150, 10);
            clickCharacter(330, 10);
            var saved = ClientPreferences.load();
            assertFalse(saved.showPlayerLevels);
            assertFalse(saved.showHud);
            assertTrue(saved.compactHearts);
            // Also checks the raw file text, which has a space after each colon.
            assertTrue(Files.readString(prefsFile()).contains("\"compactHearts\": true"));
            clickCharacter(390, 10);
            assertInstanceOf(XpGuideScreen.class, mc.f_91080_);
        }

        @Test void closesOnceAccessIsLost() {
            openCharacter();
            // Setting 0 on the client player takes away access. After a tick the screen is gone,
            // and K no longer opens it.
            mc.f_91074_.m_21153_(0);
            Game.tick(1);
            assertNull(mc.f_91080_);
            key(K);
            assertNull(mc.f_91080_);
        }
    }

    /**
     * Opens the guide from the toolbar. Back at guide design point (205,272) returns to the same
     * CharacterScreen, and the close button at (374,23) closes everything.
     */
    @Test void c4XpGuideRendersItsSectionsAndBackOrCloseLeaveIt() {
        var character = openCharacter();
        clickCharacter(390, 10);
        var texts = mc.renderFrame(0, 0).texts;
        assertTrue(texts.containsAll(List.of("XP GUIDE", "Productive play", "First discoveries", "Your involvement matters", "Keep it varied", "Back")), texts.toString());
        clickGuide(159 + 46, 261 + 11);
        assertSame(character, mc.f_91080_);
        clickCharacter(390, 10);
        clickGuide(352 + 22, 12 + 11);
        assertNull(mc.f_91080_);
    }

    @Test void c5InventoriesGetTheAttributesButtonWhichOpensTheCharacterScreen() {
        key(E);
        var inventory = assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        var button = attributesButton(inventory);
        // In survival the button sits 7 right of the container's left edge and 14 above its top.
        assertEquals(((HandledScreenBounds) inventory).slx$x() + 7, button.m_252754_());
        assertEquals(((HandledScreenBounds) inventory).slx$y() - 14, button.m_252907_());
        assertEquals(0xFF715035, mc.renderFrame(0, 0).image.getRGB(button.m_252754_() + 23, button.m_252907_() + 8), "the top tab's right border");
        mc.click(button.m_252754_() + 1, button.m_252907_() + 1, 0);
        assertInstanceOf(CharacterScreen.class, mc.f_91080_);

        mc.setScreen(null);
        // The creative inventory is a separate screen class, so the button's placement is checked
        // again after the game mode changes. There it sits 14 left of the edge.
        mc.f_91074_.gameType = GameType.CREATIVE;
        key(E);
        var creative = assertInstanceOf(CreativeModeInventoryScreen.class, mc.f_91080_);
        button = attributesButton(creative);
        assertEquals(((HandledScreenBounds) creative).slx$x() - 14, button.m_252754_());
        mc.click(button.m_252754_() + 1, button.m_252907_() + 1, 0);
        assertInstanceOf(CharacterScreen.class, mc.f_91080_);
    }

    private static AbstractWidget attributesButton(AbstractContainerScreen<?> screen) {
        // Throws NoSuchElementException when the screen has no such button.
        return screen.widgets.stream().filter(InventoryAttributesButton.class::isInstance).findFirst().orElseThrow();
    }

    @Test void c6CompactHeartsReplaceTheHealthRowAndReserveTheirRows() {
        SkillLevelingClient.preferences.compactHearts = true;
        // Absorption 25 needs more than one extra heart row, which the reserved height below
        // counts.
        mc.f_91074_.setAbsorption(25);
        var frame = mc.renderFrame(0, 0);
        // The health row starts 91 left of the centre and 39 above the bottom: left 122, top 201.
        int left = 427 / 2 - 91, top = 240 - 39;
        // 39 + 2*9 + 10 = 67 pixels of the left column are reserved: two extra 9-pixel rows plus
        // 10.
        assertEquals(39 + 2 * 9 + 10, ((net.minecraftforge.client.gui.overlay.ForgeGui) mc.f_91065_).leftHeight);
        assertNotEquals(0xFFD02020, frame.image.getRGB(left + 2, top + 4), "the vanilla heart was drawn");
        assertNotEquals(0, frame.image.getRGB(left + 2, top + 4) >>> 24, "no compact heart");
        assertNotEquals(0, frame.image.getRGB(left + 2, top - 9 + 4) >>> 24, "no absorption row");
    }

    @Test void c7EnchantingTooltipShowsTheWisdomDiscountedLevelCost() {
        assertEquals("3 Enchantment Levels", thirdOfferCost());
        addLevels(player, 49);
        // Spends Wisdom up to its cap directly on the server progress, then syncs so the tooltip
        // reads the new value.
        for (int i = 0; i < Attribute.WISDOM.cap; i++) PrinoNix.progress(player).spend(Attribute.WISDOM);
        PrinoNix.sync(player);
        Game.tick(1);
        assertEquals("2 Enchantment Levels", thirdOfferCost());
        // No offer's many-label reaches 1 (it carries 2 or 3; the discount stops at 40%), so level.one stays vanilla's.
    }

    private String thirdOfferCost() {
        var menu = new EnchantmentMenu(mc.f_91074_.m_150109_(), 15);
        menu.m_38853_(0).set(new ItemStack(Items.DIAMOND_SWORD));
        var screen = new EnchantmentScreen(menu, Component.m_237113_("Enchant"));
        mc.setScreen(screen);
        var bounds = (HandledScreenBounds) screen;
        mc.renderFrame(bounds.slx$x() + 100, bounds.slx$y() + 14 + 38 + 5);
        return screen.tooltip.get(1).getString();
    }

    @Test void c8NameTagsShowOtherPlayersLevelsWhileTheToggleIsOn() {
        var other = GameFixture.player();
        addLevels(other, 6);
        addLevels(player, 1);
        // The instance initializer gives this client player the server player's uuid, so the
        // lookup finds the level-7 entry. The stranger has no entry and keeps a plain name.
        var seen = new AbstractClientPlayer(mc.f_91073_, other.m_7755_().getString()) { { uuid = other.m_20148_(); } };
        var stranger = new AbstractClientPlayer(mc.f_91073_, "Stranger") {};
        assertEquals("lvl. 7 " + other.m_7755_().getString(), mc.nameTag(seen).getString());
        assertEquals("Stranger", mc.nameTag(stranger).getString());
        SkillLevelingClient.preferences.showPlayerLevels = false;
        assertEquals(other.m_7755_().getString(), mc.nameTag(seen).getString());
    }

    @Test void c9DisconnectResetsTheMirrorLevelsAndFreeze() {
        addLevels(player, 4);
        // A true boolean on the FROZEN channel freezes the client. Disconnecting must then clear
        // the connected flag and the frozen state, drop progress to level 1 and empty the levels
        // map.
        var frozen = ForgeNetwork.PacketByteBufs.create();
        frozen.writeBoolean(true);
        ForgeNetwork.ServerPlayNetworking.send(player, PrinoNix.FROZEN, frozen);
        Game.tick(1);
        assertTrue(SkillLevelingClient.frozen);
        Game.disconnect();
        assertFalse(SkillLevelingClient.connected);
        assertFalse(SkillLevelingClient.frozen);
        assertEquals(1, SkillLevelingClient.progress.level());
        assertTrue(SkillLevelingClient.levels.isEmpty());
    }
}
