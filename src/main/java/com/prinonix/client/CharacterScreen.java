/*
 * Draws and handles a scaled attribute menu for character progression: a fixed 504x384 panel
 * holding a milestone track, the level and XP bar, one tile per Attribute constant, a detail area
 * for the selected attribute, spend and reset controls and a toolbar of preference toggles. Render
 * and click handling both call layout() and map the mouse into panel coordinates with (mouse -
 * origin) / scale, so every hit box uses the same unscaled numbers as the drawing. Player data is
 * read from SkillLevelingClient.progress and SkillLevelingClient.preferences, and clicks are
 * forwarded to SkillLevelingClient.spend, reset and click. The key handler, m_86600_ and the click
 * handler each close the screen once SkillLevelingClient.canOpenAttributes returns false.
 */
package com.prinonix.client;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.CharacterProgress;
import com.prinonix.core.ProgressionRules;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/**
 * The per-instance state is selected plus the layout values; the reset confirmation hands this
 * same object back to m_91152_, so the selection survives a trip through it.
 */
public final class CharacterScreen extends Screen {
    /**
     * W by H is the design space every coordinate below is written in; layout() maps it onto the
     * window.
     */
    private static final int W = 504, H = 384, TOP = 0;
    private static final int TOOLBAR_Y = 0, TOOLBAR_HEIGHT = 23;
    /**
     * These x values act only as button identifiers for toolbarLabel, toolbarWidth and toolbarX;
     * the drawn position comes from toolbarX, not from the constant.
     */
    private static final int TAG_BUTTON_X = 10, HUD_BUTTON_X = 120, HEARTS_BUTTON_X = 330, GUIDE_BUTTON_X = 380, CLOSE_BUTTON_X = 454;
    /**
     * Spend and reset rectangles in panel space, shared by the drawing in m_88315_ and the hit
     * tests in m_6375_.
     */
    private static final int SPEND_X = 270, SPEND_Y = 315, SPEND_W = 104, SPEND_H = 28, RESET_X = 386, RESET_Y = 292, RESET_W = 96, RESET_H = 72;
    /**
     * Stays on the last clicked tile; it picks the BENEFITS row, the large icon and the target of
     * the spend button.
     */
    private Attribute selected = Attribute.VITALITY;
    /**
     * scale, originX and originY are written only by layout() and read right after it in both
     * render and click handling.
     */
    private float scale;
    private int originX;
    private int originY;

    public CharacterScreen() {
        super(Component.m_237113_("Attributes"));
    }

    @Override
    protected void m_7856_() {
        // Uses 0.4F and 1.2F where m_7379_ uses 0.35F and 0.9F, so the two sounds are told apart.
        SkillLevelingClient.sound(SoundEvents.f_11713_, 0.4F, 1.2F);
    }

    @Override
    public void m_7379_() {
        SkillLevelingClient.sound(SoundEvents.f_11713_, 0.35F, 0.9F);
        // The sound is played before the super call hands off the screen.
        super.m_7379_();
    }

    @Override
    public void m_86600_() {
        // Closes the menu as soon as SkillLevelingClient.canOpenAttributes reports the player may
        // no longer use it.
        if (f_96541_ != null && !SkillLevelingClient.canOpenAttributes(f_96541_)) m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // The access check comes first, so any key closes a menu the player has lost access to,
        // before Escape or mappings are looked at.
        if (f_96541_ != null && !SkillLevelingClient.canOpenAttributes(f_96541_)) {
            m_7379_();
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        // Pressing the key held in SkillLevelingClient.open while the menu is up closes it; a null
        // mapping is skipped.
        if (SkillLevelingClient.open != null && SkillLevelingClient.open.m_90832_(key, scan)) {
            m_7379_();
            return true;
        }
        // A key matching this second mapping closes the menu and opens an InventoryScreen instead,
        // but only when f_91074_ is present.
        if (f_96541_ != null && f_96541_.f_91066_.f_92092_.m_90832_(key, scan)) {
            m_7379_();
            if (f_96541_.f_91074_ != null) f_96541_.m_91152_(new InventoryScreen(f_96541_.f_91074_));
            return true;
        }
        // Keys that match none of the cases above go to the default handling.
        return super.m_7933_(key, scan, modifiers);
    }

    private void layout() {
        // The panel fills at most 82% of either axis, clamped to 0.1..1.10; for 640x360 the axes
        // give 1.041 and 0.769, so scale is 0.769.
        scale = Math.max(0.1F, Math.min(1.10F, Math.min(f_96543_ * 0.82F / W, f_96544_ * 0.82F / H)));
        originX = (int) ((f_96543_ - W * scale) / 2F);
        // With that 640x360 example the panel is centered at originX 126 and originY 32; TOP adds
        // nothing while it is 0.
        originY = (int) ((f_96544_ - H * scale) / 2F + TOP * scale);
    }

    private MutableComponent uiText(String value) {
        // Text drawn with the PrinoNix.id("ui") style resource, used by text() and centered().
        return Component.m_237113_(value).m_130938_(style -> style.m_131150_(PrinoNix.id("ui")));
    }

    private Component tooltipText(String value) {
        // Tooltip lines share one style and the colour 0xEEE7D8.
        return Component.m_237113_(value).m_130938_(style -> style.m_131150_(new ResourceLocation("minecraft", "default")).m_131136_(true).m_178520_(0xEEE7D8));
    }

    private void text(GuiGraphics g, String s, int x, int y, int c) {
        g.m_280614_(f_96547_, uiText(s), x, y, c, false);
    }

    private void centered(GuiGraphics g, String s, int cx, int y, int c) {
        // Width is measured on the styled component, so centering matches the font actually drawn.
        text(g, s, cx - f_96547_.m_92852_(uiText(s)) / 2, y, c);
    }

    private Component boldText(String value) {
        return Component.m_237113_(value).m_130938_(style -> style.m_131150_(PrinoNix.id("ui_bold")));
    }

    private void bold(GuiGraphics g, String s, int x, int y, int c) {
        g.m_280614_(f_96547_, boldText(s), x, y, c, false);
    }

    private void centeredBold(GuiGraphics g, String s, int cx, int y, int c) {
        Component text = boldText(s);
        g.m_280614_(f_96547_, text, cx - f_96547_.m_92852_(text) / 2, y, c, false);
    }

    /**
     * Same as the overload below with the scale capped at 1.
     */
    private void centeredMinecraft(GuiGraphics g, String s, int cx, int y, int maxWidth, int c) {
        centeredMinecraft(g, s, cx, y, maxWidth, c, 1F);
    }

    private void centeredMinecraft(GuiGraphics g, String s, int cx, int y, int maxWidth, int c, float maxScale) {
        Component text = Component.m_237113_(s).m_130938_(style -> style.m_131136_(true));
        // Shrinks text to maxWidth but never grows it past maxScale; a 150-wide line with maxWidth
        // 118 draws at 0.787. Math.max(1, ...) keeps an empty string from dividing by zero.
        float fit = Math.min(maxScale, maxWidth / (float) Math.max(1, f_96547_.m_92852_(text)));
        // The pose is pushed, moved to the centre point and scaled, and popped after drawing, so
        // the scale never leaks into later drawing.
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(cx, y, 0); g.m_280168_().m_85841_(fit, fit, 1);
        g.m_280614_(f_96547_, text, -f_96547_.m_92852_(text) / 2, 0, c, false); g.m_280168_().m_85849_();
    }

    private void attributeTitle(GuiGraphics g, String s, int cx, int y) {
        Component text = Component.m_237113_(s).m_130938_(style -> style.m_131150_(new ResourceLocation("minecraft", "default")).m_131136_(true));
        // The scale comes from the widest label among all attributes, not from s, so every tile
        // title shares one size; a longest width of 90 gives 60/90 = 0.667.
        int longest = 1; for (Attribute a : Attribute.values()) longest = Math.max(longest, f_96547_.m_92852_(Component.m_237113_(a.label).m_130938_(style -> style.m_131136_(true))));
        float fit = Math.min(1F, 60F / longest);
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(cx, y, 0); g.m_280168_().m_85841_(fit, fit, 1);
        g.m_280614_(f_96547_, text, -f_96547_.m_92852_(text) / 2, 0, 0xFF2B1C11, false); g.m_280168_().m_85849_();
    }

    private void attributeCount(GuiGraphics g, String s, int cx, int y) {
        Component text = Component.m_237113_(s).m_130938_(style -> style.m_131150_(new ResourceLocation("minecraft", "default")));
        // Counts may grow to 1.15 but shrink to fit 38 units.
        float fit = Math.min(1.15F, 38F / Math.max(1, f_96547_.m_92852_(text)));
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(cx, y, 0); g.m_280168_().m_85841_(fit, fit, 1);
        g.m_280614_(f_96547_, text, -f_96547_.m_92852_(text) / 2, 0, 0xFF392818, false); g.m_280168_().m_85849_();
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: a point on the right or bottom edge is outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private String toolbarLabel(int x) {
        // Any x that is not one of the first four identifiers gets "Close".
        return x == TAG_BUTTON_X ? (SkillLevelingClient.preferences.showPlayerLevels ? "Hide Player Levels" : "Show Player Levels") : x == HUD_BUTTON_X ? (SkillLevelingClient.preferences.showHud ? "Hide HUD" : "Show HUD") : x == HEARTS_BUTTON_X ? "Hearts" : x == GUIDE_BUTTON_X ? "XP Guide" : "Close";
    }

    private int toolbarWidth(int x) {
        // Width is measured on the fixed "Show ..." label so toggling a preference never resizes
        // or shifts the buttons.
        String label = x == TAG_BUTTON_X ? "Show Player Levels" : x == HUD_BUTTON_X ? "Show HUD" : x == HEARTS_BUTTON_X ? "Hearts" : x == GUIDE_BUTTON_X ? "XP Guide" : "Close";
        return f_96547_.m_92852_(boldText(label)) + 16;
    }

    private int toolbarX(int x) {
        // TAG is left-aligned at 10 and HUD follows it with a 6-unit gap; Close is right-aligned
        // 10 from W, Guide sits 6 to its left and Hearts 6 to the left of Guide.
        return x == HUD_BUTTON_X ? TAG_BUTTON_X + toolbarWidth(TAG_BUTTON_X) + 6
                : x == HEARTS_BUTTON_X ? toolbarX(GUIDE_BUTTON_X) - toolbarWidth(HEARTS_BUTTON_X) - 6 : x == GUIDE_BUTTON_X ? W - 10 - toolbarWidth(CLOSE_BUTTON_X) - toolbarWidth(GUIDE_BUTTON_X) - 6 : x == CLOSE_BUTTON_X ? W - 10 - toolbarWidth(CLOSE_BUTTON_X) : TAG_BUTTON_X;
    }

    private boolean toolbarHover(double mx, double my, int x) {
        // Hit tests use the resolved x and width, so they follow the computed layout rather than
        // the identifier constants.
        return inside(mx, my, toolbarX(x), TOOLBAR_Y, toolbarWidth(x), TOOLBAR_HEIGHT);
    }

    private void toolbarButton(GuiGraphics g, int x, String label, boolean hovered, Boolean enabled) {
        boolean close = x == CLOSE_BUTTON_X;
        // x is reused: it enters as an identifier and is replaced by the real left edge.
        int width = toolbarWidth(x); x = toolbarX(x);
        MenuArt.toolbar(g, x, TOOLBAR_Y, width, TOOLBAR_HEIGHT, hovered);
        Component text = Component.m_237113_(label);
        // Label is drawn in the default style, at most 0.9 scale and fitted into the width minus 6
        // units per side.
        float textScale = Math.min(0.9F, (width - 12F) / Math.max(1, f_96547_.m_92852_(text)));
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(x + width / 2F, TOOLBAR_Y + 6, 0); g.m_280168_().m_85841_(textScale, textScale, 1);
        g.m_280614_(f_96547_, text, -f_96547_.m_92852_(text) / 2, 0, close ? 0xFF902C2C : 0xFF50351F, false);
        g.m_280168_().m_85849_();
        // A null enabled means no indicator; otherwise a 16x2 bar under the label shows green when
        // on and brown when off.
        if (enabled != null) MenuArt.rounded(g, x + width / 2 - 8, TOOLBAR_Y + 17, 16, 2, 1, enabled ? 0xFF648D45 : 0xFF99745C);
    }

    private void milestoneTrack(GuiGraphics g, CharacterProgress p) {
        MenuArt.rounded(g, 24, 60, 456, 8, 4, 0xFF513A26);
        MenuArt.rounded(g, 25, 62, 454, 4, 2, 0xFF776043);
        // The track reads a fractional level: level plus the share of XP toward the next one,
        // except when locked or at MAX_LEVEL, where it stays whole.
        double level = p.level() + (!p.locked() && p.level() != ProgressionRules.MAX_LEVEL ? Math.min(1D, p.xp() / PrinoNix.rules().requiredXp(p.level())) : 0D);
        // Parallel breakpoints: each entry of levels maps to the x in positions at the same index,
        // and 50..200 match MILESTONE_X.
        int[] levels = {1, 50, 100, 150, 200, 250}, positions = {24, 56, 139, 365, 448, 480};
        // A fully passed segment sets endX to its right end and continues; the segment holding
        // level is interpolated and stops the loop. Level 75.5 gives 56 + 83 * 25.5 / 50 = 98.3,
        // and anything below 1 leaves 24.
        double endX = 24; for (int i = 0; i < levels.length - 1; i++) {
            if (level >= levels[i + 1]) endX = positions[i + 1];
            else if (level >= levels[i]) { endX = positions[i] + (positions[i + 1] - positions[i]) * (level - levels[i]) / (levels[i + 1] - levels[i]); break; }
        }
        // Nothing is filled while endX is still at the track start.
        if (endX > 24) { MenuArt.rounded(g, 24, 60, (int) endX - 24, 8, 4, 0xFF547940); g.m_280509_(27, 62, (int) endX, 64, 0xFF9ABC6B); }
        // The circle border turns green once the milestone id is in the player's progress.
        for (int i = 0; i < MILESTONE_X.length; i++) {
            int x = MILESTONE_X[i]; boolean unlocked = p.hasMilestone(MILESTONE_ID[i]);
            MenuArt.rounded(g, x - 14, 49, 28, 28, 14, unlocked ? 0xFF85AD55 : 0xFFB29560);
            MenuArt.rounded(g, x - 12, 51, 24, 24, 12, 0xFFEFD8AA);
            centeredBold(g, "Lv. " + MILESTONE_LEVEL[i], x, 81, 0xFFF5E4B0);
        }
    }

    private void milestoneIcons(GuiGraphics g, CharacterProgress p) {
        for (int i = 0; i < MILESTONE_X.length; i++) {
            int x = MILESTONE_X[i];
            // Items are drawn after every panel so nothing covers them.
            g.m_280480_(new ItemStack(MILESTONE_ITEM[i]), x - 8, 55);
            if (!p.hasMilestone(MILESTONE_ID[i])) {
                // The padlock is pushed 300 forward in depth so it draws over the item icon.
                g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0, 0, 300);
                MenuArt.rounded(g, x + 6, 64, 7, 8, 3, 0xFF513A26);
                MenuArt.rounded(g, x + 8, 66, 3, 4, 1, 0xFFEFD8AA);
                MenuArt.rounded(g, x + 5, 69, 9, 7, 2, 0xFFD5AE60);
                g.m_280509_(x + 9, 71, x + 10, 74, 0xFF513A26);
                g.m_280168_().m_85849_();
            }
        }
    }

    /**
     * MILESTONE_X, MILESTONE_LEVEL, MILESTONE_ID, MILESTONE_REQUIREMENT and MILESTONE_ITEM are
     * read by the same index and must keep equal length and order.
     */
    private static final int[] MILESTONE_X = {56, 139, 365, 448}, MILESTONE_LEVEL = {50, 100, 150, 200};
    private static final String[] MILESTONE_ID = {"nether", "dragon", "wither", "warden"}, MILESTONE_REQUIREMENT = {"Enter the Nether", "Defeat the Ender Dragon", "Defeat the Wither", "Defeat the Warden"};
    private static final Item[] MILESTONE_ITEM = {Items.f_42048_, Items.f_42104_, Items.f_42679_, PrinoNix.WARDEN_HEAD};
    /**
     * Rows are picked by Attribute ordinal, so they must follow the enum's declaration order with
     * one row per constant.
     */
    private static final String[][] BENEFITS = {
        {"+1 Max Health (half a heart)", "+2.5% Natural Regeneration Speed"}, {"+1.5% General Damage Reduction"}, {"+2% Melee Damage"},
        {"+1% Ranged Damage", "+1.5% Loading Speed", "+1% Arrow Speed"}, {"+2% Movement & Swimming Speed", "+1% Underwater Breathing Time"},
        {"+1.5% Character XP / +2% Vanilla XP", "-1% Enchanting & Anvil Cost", "+1% Grindstone XP Returned"}, {"+0.5% Fortune Yield & Mob Drops", "+3% Fishing / +1.25% Chest Loot", "-0.25% Villager Trade Price"},
        {"+1.5% Tool Breaking Speed", "+1.5% Chance to Save Durability"}
    };

    /**
     * Spending needs a connection, at least one free point and a value below the attribute cap.
     */
    private boolean canSpend(Attribute a) { CharacterProgress p = SkillLevelingClient.progress; return SkillLevelingClient.connected && p.availablePoints() > 0 && p.value(a) < a.cap; }

    private boolean hasScroll() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return false;
        // Walks every inventory slot and stops at the first stack matching PrinoNix.RESET_SCROLL.
        for (int i = 0; i < f_96541_.f_91074_.m_150109_().m_6643_(); i++) if (f_96541_.f_91074_.m_150109_().m_8020_(i).m_150930_(PrinoNix.RESET_SCROLL)) return true;
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The background goes first, and layout() runs every frame so a resized window is picked
        // up before any coordinate is used.
        m_280273_(g); layout();
        // Mouse converted into panel space, matching the translate and scale applied below;
        // hovered collects the tile under the mouse.
        float mx = (mouseX - originX) / scale, my = (mouseY - originY) / scale; CharacterProgress p = SkillLevelingClient.progress; Attribute hovered = null;
        // Everything until the pop after milestoneIcons is drawn in panel units.
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(originX, originY, 0); g.m_280168_().m_85841_(scale, scale, 1);
        
        // Main Frame - themed woodwork
        MenuArt.wood(g, 0, 28, W, H - 28);
        
        // Left Panel
        MenuArt.paper(g, 10, 93, 167, 183);
        
        // Right Panel
        MenuArt.paper(g, 327, 93, 167, 183);

        // Top Banner
        MenuArt.wood(g, 184, 4, 136, 31);
        Component title = Component.m_237113_("ATTRIBUTES").m_130938_(style -> style.m_131150_(new ResourceLocation("minecraft", "default")));
        // The title is drawn twice, one unit right and down in a dark colour first, for a shadow,
        // scaled to fit 114 wide with 1.65 as the cap.
        float titleScale = Math.min(1.65F, 114F / Math.max(1, f_96547_.m_92852_(title))); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(252, 13, 0); g.m_280168_().m_85841_(titleScale, titleScale, 1); int titleX = -f_96547_.m_92852_(title) / 2; g.m_280614_(f_96547_, title, titleX + 1, 1, 0xFF503019, false); g.m_280614_(f_96547_, title, titleX, 0, 0xFFF2D28A, false); g.m_280168_().m_85849_();

        MenuArt.rivet(g, 0, 28);
        MenuArt.rivet(g, W - 9, 28);
        MenuArt.rivet(g, 0, 375);
        MenuArt.rivet(g, W - 9, 375);
        MenuArt.rivet(g, 184, 4);
        MenuArt.rivet(g, 311, 4);

        milestoneTrack(g, p);

        // Level Panel
        MenuArt.paper(g, 183, 44, 138, 55);
        centeredMinecraft(g, "Level " + p.level(), 252, 52, 118, 0xFF2B1C11);
        // XP Bar
        g.m_280509_(193, 66, 311, 75, 0xFF3E392B);
        g.m_280509_(195, 68, 309, 73, 0xFF1F2822);
        // At MAX_LEVEL the bar is full; otherwise xp over required XP, capped at 1.
        double progress = p.level() == ProgressionRules.MAX_LEVEL ? 1D : Math.min(1D, p.xp() / PrinoNix.rules().requiredXp(p.level()));
        // The bar is 114 wide: 30 of 120 XP gives 0.25 and a fill of 28.
        int fill = (int) (114 * progress);
        g.m_280509_(195, 68, 195 + fill, 73, 0xFF65A535);
        // The light top line is drawn only when there is some fill.
        if (fill > 0) g.m_280509_(195, 68, 195 + fill, 69, 0xFFA2D24D);
        // Both numbers are cut to whole values for display.
        String xp = p.level() == ProgressionRules.MAX_LEVEL ? "MAX LEVEL" : (int) p.xp() + " / " + (int) PrinoNix.rules().requiredXp(p.level()) + " XP";
        centeredBold(g, xp, 252, 81, 0xFF50351F);

        // Character Info Panel
        MenuArt.wood(g, 184, 102, 136, 175);
        MenuArt.paper(g, 190, 108, 124, 163);
        if (f_96541_ != null && f_96541_.f_91074_ != null) centeredBold(g, f_96541_.f_91074_.m_7755_().getString(), 252, 116, 0xFF634322);
        // The player model is given the mouse offset from (252, 174) in panel units.
        if (f_96541_ != null && f_96541_.f_91074_ != null) InventoryScreen.m_274545_(g, 252, 261, 58, 252F - mx, 174F - my, f_96541_.f_91074_);
        MenuArt.rivet(g, 184, 102);
        MenuArt.rivet(g, 311, 102);
        MenuArt.rivet(g, 184, 268);
        MenuArt.rivet(g, 311, 268);

        // Middle Panel - available attribute points
        MenuArt.rounded(g, 184, 91, 136, 14, 2, 0xFFB69761);
        MenuArt.rounded(g, 185, 92, 134, 12, 1, 0xFFE0C58D);
        g.m_280509_(187, 92, 317, 93, 0xFFEED6A3);
        // The 0.9 cap keeps this line smaller than the level text above it even when it fits.
        centeredMinecraft(g, "Available Points: " + p.availablePoints(), 252, 94, 124, 0xFF926018, 0.9F);

        for (Attribute a : Attribute.values()) {
            // Ordinals 0-3 go in the left column at x 15 and the rest at x 332, rows 43 apart;
            // ordinal 5 lands at (332, 143).
            int i = a.ordinal(), x = i < 4 ? 15 : 332, y = 100 + i % 4 * 43;
            // Tile hover drives the tile shading and, further down, the hint tooltip.
            boolean h = inside(mx, my, x, y, 157, 37); if (h) hovered = a;
            MenuArt.rounded(g, x, y, 157, 37, 15, selected == a ? 0xFFC29B52 : h ? 0xFFC7AD77 : 0xFFD4BA86);
            MenuArt.rounded(g, x + 1, y + 1, 155, 35, 14, selected == a ? 0xFFFFE9B6 : h ? 0xFFF7E3B8 : 0xFFEFD8AA);
            attributeTitle(g, a.label, x + 63, y + 14);
            attributeCount(g, p.value(a) + "/" + a.cap, x + 113, y + 14);
            MenuArt.plus(g, x + 132, y + 7, 23, canSpend(a), inside(mx, my, x + 132, y + 7, 23, 23));
        }

        // Bottom Panel
        MenuArt.paper(g, 10, 282, 484, 94);
        String detailTitle = selected.label + " Next Point"; Component detail = Component.m_237113_(detailTitle).m_130938_(style -> style.m_131136_(true));
        String[] benefits = BENEFITS[selected.ordinal()];
        // The title counts at 95% of its width because it is drawn at 0.95 scale; the whole block
        // shrinks so its widest line fits 194.
        int longestDetail = Math.round(f_96547_.m_92852_(detail) * 0.95F); for (String benefit : benefits) longestDetail = Math.max(longestDetail, f_96547_.m_92852_(boldText(benefit)));
        float detailScale = Math.min(1F, 194F / Math.max(1, longestDetail));
        // Centres the block around y 329: three benefits are 20 + 33 = 53 tall, so at scale 1 it
        // starts at 302.5.
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(160, 329 - (20 + benefits.length * 11) * detailScale / 2F, 0); g.m_280168_().m_85841_(detailScale, detailScale, 1);
        g.m_280168_().m_85836_(); g.m_280168_().m_85841_(0.95F, 0.95F, 1); g.m_280614_(f_96547_, detail, -f_96547_.m_92852_(detail) / 2, 0, 0xFF623E24, false); g.m_280168_().m_85849_();
        // Dividing by detailScale keeps the rule 194 units wide in panel space after the block is
        // scaled.
        g.m_280509_(-Math.round(97 / detailScale), 12, Math.round(97 / detailScale), 13, 0xFFB58B4D);
        int detailY = 20; for (String benefit : benefits) { centeredBold(g, benefit, 0, detailY, 0xFF302014); detailY += 11; }
        g.m_280168_().m_85849_();

        boolean spend = canSpend(selected); MenuArt.button(g, SPEND_X, SPEND_Y, SPEND_W, SPEND_H, spend, inside(mx, my, SPEND_X, SPEND_Y, SPEND_W, SPEND_H), true);
        // MAXED takes precedence over No Points; the colour follows canSpend.
        centeredMinecraft(g, p.value(selected) >= selected.cap ? "MAXED" : p.availablePoints() == 0 ? "No Points" : "Spend 1 Point", SPEND_X + SPEND_W / 2, SPEND_Y + SPEND_H / 2 - 5, 90, spend ? 0xFFF5E4B0 : 0xFFC9BCA0);
        boolean reset = inside(mx, my, RESET_X, RESET_Y, RESET_W, RESET_H); MenuArt.scroll(g, RESET_X, RESET_Y, RESET_W, RESET_H, reset);
        // The reset label turns red while a Reset Scroll is carried.
        centeredBold(g, "Reset Attributes", RESET_X + RESET_W / 2, RESET_Y + RESET_H / 2 + 15, hasScroll() ? 0xFF902C2C : 0xFF50351F);
        if (p.locked()) {
            // Ceilings 50, 100 and 150 map to their requirement; any other ceiling shows the
            // Warden text.
            String gate = p.ceiling() == 50 ? "Enter the Nether" : p.ceiling() == 100 ? "Defeat the Ender Dragon" : p.ceiling() == 150 ? "Defeat the Wither" : "Defeat the Warden";
            Component lock = boldText(gate); float lockScale = Math.min(1F, 116F / Math.max(1, f_96547_.m_92852_(lock))); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(252, 133, 0); g.m_280168_().m_85841_(lockScale, lockScale, 1); g.m_280614_(f_96547_, lock, -f_96547_.m_92852_(lock) / 2, 0, 0xFFA62727, false); g.m_280168_().m_85849_();
        }

        // Hearts is drawn after Guide because its position is derived from Guide's.
        toolbarButton(g, TAG_BUTTON_X, toolbarLabel(TAG_BUTTON_X), toolbarHover(mx, my, TAG_BUTTON_X), SkillLevelingClient.preferences.showPlayerLevels);
        toolbarButton(g, HUD_BUTTON_X, toolbarLabel(HUD_BUTTON_X), toolbarHover(mx, my, HUD_BUTTON_X), SkillLevelingClient.preferences.showHud);
        toolbarButton(g, GUIDE_BUTTON_X, toolbarLabel(GUIDE_BUTTON_X), toolbarHover(mx, my, GUIDE_BUTTON_X), null);
        toolbarButton(g, HEARTS_BUTTON_X, toolbarLabel(HEARTS_BUTTON_X), toolbarHover(mx, my, HEARTS_BUTTON_X), SkillLevelingClient.preferences.compactHearts);
        toolbarButton(g, CLOSE_BUTTON_X, toolbarLabel(CLOSE_BUTTON_X), toolbarHover(mx, my, CLOSE_BUTTON_X), null);

        // Icons are drawn after the tiles and toolbar so they sit on top.
        for (Attribute a : Attribute.values()) { int i = a.ordinal(), x = i < 4 ? 15 : 332, y = 100 + i % 4 * 43; MenuArt.iconWell(g, x + 3, y + 4, 29); MenuArt.icon(g, a, x + 10, y + 10, 1); }
        MenuArt.iconWell(g, 20, 309, 40); MenuArt.icon(g, selected, 24, 313, 2);
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(418, 305, 0); g.m_280168_().m_85841_(2F, 2F, 1); g.m_280480_(new ItemStack(PrinoNix.RESET_SCROLL), 0, 0); g.m_280168_().m_85849_();

        milestoneIcons(g, p);
        // Closes the panel-space pose; the tooltips below use raw mouseX and mouseY and are not
        // scaled.
        g.m_280168_().m_85849_();
        // Milestone hit boxes are 32x43 around each circle; the last match wins.
        int milestoneHovered = -1; for (int i = 0; i < MILESTONE_X.length; i++) if (inside(mx, my, MILESTONE_X[i] - 16, 47, 32, 43)) milestoneHovered = i;

        // Only one tooltip shows, checked in order: toolbar, milestones, reset, then attribute
        // tiles.
        if (toolbarHover(mx, my, TAG_BUTTON_X)) {
            g.m_280666_(f_96547_, List.of(tooltipText(SkillLevelingClient.preferences.showPlayerLevels ? "Hide Player Levels" : "Show Player Levels"), tooltipText("Changes the level tags you see on other players.")), mouseX, mouseY);
        } else if (toolbarHover(mx, my, HUD_BUTTON_X)) {
            g.m_280666_(f_96547_, List.of(tooltipText(SkillLevelingClient.preferences.showHud ? "Hide HUD" : "Show HUD"), tooltipText("Changes the character level and XP display during gameplay.")), mouseX, mouseY);
        } else if (toolbarHover(mx, my, HEARTS_BUTTON_X)) {
            g.m_280666_(f_96547_, List.of(tooltipText("Compact Hearts: " + (SkillLevelingClient.preferences.compactHearts ? "ON" : "OFF")), tooltipText("ON: one row with colored health layers."), tooltipText("OFF: normal Minecraft heart rows."), tooltipText("Golden absorption hearts stay in separate rows above your health.")), mouseX, mouseY);
        } else if (toolbarHover(mx, my, GUIDE_BUTTON_X)) {
            g.m_280557_(f_96547_, tooltipText("A short guide to earning character XP."), mouseX, mouseY);
        } else if (toolbarHover(mx, my, CLOSE_BUTTON_X)) {
            g.m_280557_(f_96547_, tooltipText("Close Character Menu"), mouseX, mouseY);
        } else if (milestoneHovered >= 0) {
            int i = milestoneHovered; boolean unlocked = p.hasMilestone(MILESTONE_ID[i]);
            g.m_280666_(f_96547_, List.of(tooltipText("Beyond Level " + MILESTONE_LEVEL[i]), tooltipText(MILESTONE_REQUIREMENT[i]), tooltipText(unlocked ? "Requirement completed" : "Locked - requirement not completed")), mouseX, mouseY);
        } else if (reset) g.m_280557_(f_96547_, tooltipText("Requires a Reset Scroll"), mouseX, mouseY);
        else if (hovered != null) {
            // The plus hit box in panel space is written out here and has to stay in line with x +
            // 132, y + 7 and the 23px size used in render.
            String hint = p.value(hovered) >= hovered.cap ? "Attribute maximum reached" : inside(mx, my, hovered.ordinal() < 4 ? 147 : 464, 107 + hovered.ordinal() % 4 * 43, 23, 23) ? "Spend 1 point on " + hovered.label : "Select " + hovered.label + " to preview its next point";
            g.m_280557_(f_96547_, tooltipText(hint), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mx0, double my0, int b) {
        // Same access check as key handling, applied before any click is handled.
        if (f_96541_ != null && !SkillLevelingClient.canOpenAttributes(f_96541_)) { m_7379_(); return true; }
        // Only button 0 is handled here; layout() is recomputed so hit tests use the current
        // window size.
        if (b != 0) return super.m_6375_(mx0, my0, b); layout(); double mx = (mx0 - originX) / scale, my = (my0 - originY) / scale;
        // A click on a tile always selects it; the plus box inside it spends at once, elsewhere it
        // only plays the click. Returning early keeps the other controls from also firing.
        for (Attribute a : Attribute.values()) { int i = a.ordinal(), x = i < 4 ? 15 : 332, y = 100 + i % 4 * 43; if (inside(mx, my, x, y, 157, 37)) { selected = a; if (inside(mx, my, x + 132, y + 7, 23, 23)) SkillLevelingClient.spend(a); else SkillLevelingClient.click(); return true; } }
        // Spends on the selected attribute.
        if (inside(mx, my, SPEND_X, SPEND_Y, SPEND_W, SPEND_H)) { SkillLevelingClient.spend(selected); return true; }
        // The click sound plays even without a scroll, but the confirmation only opens when one is
        // carried. In the callback m_7379_ refers to this menu, since the lambda is written
        // outside the anonymous class; both answers return here. The anonymous screen also closes
        // itself when access is lost.
        if (inside(mx, my, RESET_X, RESET_Y, RESET_W, RESET_H) && f_96541_ != null) { SkillLevelingClient.click(); if (hasScroll()) f_96541_.m_91152_(new ConfirmScreen(yes -> { if (!SkillLevelingClient.canOpenAttributes(f_96541_)) { m_7379_(); return; } if (yes) SkillLevelingClient.reset(); f_96541_.m_91152_(this); }, uiText("Reset Attributes"), uiText("Consumes 1 Reset Scroll. Level, XP and discoveries are kept.")) { @Override public boolean m_7043_() { return false; } @Override public void m_86600_() { if (!SkillLevelingClient.canOpenAttributes(f_96541_)) m_7379_(); else super.m_86600_(); } }); return true; }
        if (toolbarHover(mx, my, TAG_BUTTON_X)) {
            SkillLevelingClient.click();
            SkillLevelingClient.preferences.showPlayerLevels = !SkillLevelingClient.preferences.showPlayerLevels;
            // Each toggle is saved immediately.
            SkillLevelingClient.preferences.save();
            return true;
        }
        if (toolbarHover(mx, my, HUD_BUTTON_X)) {
            SkillLevelingClient.click();
            SkillLevelingClient.preferences.showHud = !SkillLevelingClient.preferences.showHud;
            SkillLevelingClient.preferences.save();
            return true;
        }
        if (toolbarHover(mx, my, HEARTS_BUTTON_X)) {
            SkillLevelingClient.click();
            SkillLevelingClient.preferences.compactHearts = !SkillLevelingClient.preferences.compactHearts;
            SkillLevelingClient.preferences.save();
            return true;
        }
        // This screen is passed to the XpGuideScreen constructor.
        if (toolbarHover(mx, my, GUIDE_BUTTON_X)) { SkillLevelingClient.click(); this.f_96541_.m_91152_(new XpGuideScreen(this)); return true; }
        if (toolbarHover(mx, my, CLOSE_BUTTON_X)) { m_7379_(); return true; }
        // Clicks on empty panel space fall through to the default handling.
        return super.m_6375_(mx0, my0, b);
    }
}
