/*
 * Full-screen guide that lists the ways this mod's XP is earned, reached from and returning to the
 * character screen. All drawing happens in a fixed 410 by 298 design space. layout maps that space
 * onto the real screen, and both rendering and click handling recompute it and convert mouse
 * positions back into design units, so the hit boxes line up with what is drawn. If
 * canOpenAttributes turns false, the tick, click and key handlers close the guide.
 */
package com.prinonix.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/** Guide to the ways a player earns this mod's XP. */
public final class XpGuideScreen extends Screen {
    /**
     * The sizes and button boxes are in design units before scaling, so the hit tests use the same
     * numbers as the drawing code.
     */
    private static final int W = 410, H = 298; private static final int BACK_X = 159, BACK_Y = 261, BACK_W = 92, BACK_H = 23;
    private static final int CLOSE_X = 352, CLOSE_Y = 12, CLOSE_W = 45, CLOSE_H = 23;
    private static final String[][] SECTIONS = {
        {"Productive play", "Mine natural blocks, craft, explore, fish, harvest crops, breed animals and defeat mobs yourself."},
        {"First discoveries", "First-time crafts, kills and discoveries can award extra XP. Rare drops also bring bonus rewards."},
        {"Your involvement matters", "Use your own furnace input and collect its output. Ordinary item pickups and automation do not give free XP."},
        {"Keep it varied", "Repeated activities have limits. Common blocks become less valuable as you progress."}
    };
    /**
     * This holds one y position per SECTIONS row, so the two arrays must have the same length.
     * Rows sit 49 apart and are 45 tall.
     */
    private static final int[] ROW_Y = {60, 109, 158, 207};
    private final CharacterScreen parent; private float scale; private int originX, originY;
    public XpGuideScreen(CharacterScreen parent) { super(Component.m_237113_("XP Guide")); this.parent = parent; }
    /**
     * The scale fits the design into 86% of the smaller screen axis, clamped to 0.1..1.1, and the
     * result is centered. A 480 by 270 screen gives min(1.007, 0.779) = 0.779, with an origin of
     * (80, 18).
     */
    private void layout() { scale = Math.max(.1F, Math.min(1.1F, Math.min(f_96543_ * .86F / W, f_96544_ * .86F / H))); originX = (int) ((f_96543_ - W * scale) / 2); originY = (int) ((f_96544_ - H * scale) / 2); }
    @Override protected void m_7856_() { SkillLevelingClient.sound(SoundEvents.f_11713_, .4F, 1.2F); }
    @Override public boolean m_7043_() { return false; }
    /**
     * Closes the guide as soon as attributes become unavailable, for example after death or a
     * freeze.
     */
    @Override public void m_86600_() { if (f_96541_ != null && !SkillLevelingClient.canOpenAttributes(f_96541_)) m_7379_(); }
    @Override public void m_7379_() { SkillLevelingClient.sound(SoundEvents.f_11713_, .35F, .9F); super.m_7379_(); }
    /**
     * Returns to the character screen that opened the guide, instead of closing it.
     */
    private void back() { SkillLevelingClient.click(); f_96541_.m_91152_(parent); }
    /**
     * The box is half-open, so a point on the right or bottom edge counts as outside.
     */
    private boolean inside(double x, double y, int bx, int by, int bw, int bh) { return x >= bx && x < bx + bw && y >= by && y < by + bh; }
    private void centered(GuiGraphics graphics, String value, int center, int y, int color, boolean bold) { Component label = Component.m_237113_(value).m_130938_(style -> style.m_131136_(bold)); graphics.m_280614_(f_96547_, label, center - f_96547_.m_92852_(label) / 2, y, color, false); }
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // The mouse position is mapped back through the translate and scale into design units for
        // hover checks. Calling layout every frame keeps up with window resizes.
        m_280273_(graphics); layout(); double mx = (mouseX - originX) / scale, my = (mouseY - originY) / scale;
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(originX, originY, 0); graphics.m_280168_().m_85841_(scale, scale, 1);
        MenuArt.wood(graphics, 0, 0, W, H); MenuArt.paper(graphics, 7, 52, W - 14, H - 59); MenuArt.wood(graphics, 120, 9, 170, 25);
        centered(graphics, "XP GUIDE", 205, 18, 0xFFF2D28A, true); centered(graphics, "Separate from vanilla Minecraft XP", 205, 38, 0xFFF0D9A7, false);
        MenuArt.toolbar(graphics, CLOSE_X, CLOSE_Y, CLOSE_W, CLOSE_H, inside(mx, my, CLOSE_X, CLOSE_Y, CLOSE_W, CLOSE_H)); centered(graphics, "Close", CLOSE_X + 22, CLOSE_Y + 7, 0xFF902C2C, false);
        for (int i = 0; i < SECTIONS.length; i++) {
            int y = ROW_Y[i]; MenuArt.rounded(graphics, 16, y, 378, 45, 3, i % 2 == 0 ? 0xFFF6E1B8 : 0xFFE8CFA0); graphics.m_280509_(20, y + 7, 22, y + 37, 0xFF77964E);
            graphics.m_280614_(f_96547_, Component.m_237113_(SECTIONS[i][0]).m_130938_(style -> style.m_131136_(true)), 31, y + 6, 0xFF50351F, false);
            // Descriptions wrap at 348 units with 10 units per line. A row is 45 tall, so text
            // that wraps past three lines would spill over.
            int yy = y + 19; for (var line : f_96547_.m_92923_(Component.m_237113_(SECTIONS[i][1]), 348)) { graphics.m_280649_(f_96547_, line, 31, yy, 0xFF392818, false); yy += 10; }
        }
        MenuArt.button(graphics, BACK_X, BACK_Y, BACK_W, BACK_H, true, inside(mx, my, BACK_X, BACK_Y, BACK_W, BACK_H), true);
        centered(graphics, "Back", BACK_X + 46, BACK_Y + 7, 0xFFF6E8BD, true); MenuArt.rivet(graphics, 0, 0); MenuArt.rivet(graphics, W - 9, 0); MenuArt.rivet(graphics, 0, H - 9); MenuArt.rivet(graphics, W - 9, H - 9);
        // The pose pushed above is popped only after the item icon, so the icon is scaled along
        // with the panel.
        graphics.m_280480_(new ItemStack(Items.f_42517_), 28, 14); graphics.m_280168_().m_85849_();
    }
    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The availability check comes before the button check, so any click on a stale guide
        // closes it.
        if (!SkillLevelingClient.canOpenAttributes(f_96541_)) { m_7379_(); return true; }
        // Only left clicks are hit-tested, and layout is recomputed so the boxes match the last
        // render.
        if (button != 0) return super.m_6375_(mouseX, mouseY, button); layout(); double mx = (mouseX - originX) / scale, my = (mouseY - originY) / scale;
        if (inside(mx, my, BACK_X, BACK_Y, BACK_W, BACK_H)) { back(); return true; } if (inside(mx, my, CLOSE_X, CLOSE_Y, CLOSE_W, CLOSE_H)) { m_7379_(); return true; }
        return super.m_6375_(mouseX, mouseY, button);
    }
    /**
     * Escape or the attributes key closes the guide; the inventory key closes it and then
     * opens the inventory instead of returning to the parent.
     */
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (f_96541_ != null && !SkillLevelingClient.canOpenAttributes(f_96541_)) { m_7379_(); return true; } if (keyCode == GLFW.GLFW_KEY_ESCAPE || SkillLevelingClient.open != null && SkillLevelingClient.open.m_90832_(keyCode, scanCode)) { m_7379_(); return true; } if (f_96541_ != null && f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) { m_7379_(); if (f_96541_.f_91074_ != null) f_96541_.m_91152_(new InventoryScreen(f_96541_.f_91074_)); return true; } return super.m_7933_(keyCode, scanCode, modifiers); }
}
