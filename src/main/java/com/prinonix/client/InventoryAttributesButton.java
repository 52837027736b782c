/*
 * Inventory-screen button that opens CharacterScreen when SkillLevelingClient.canOpenAttributes
 * allows it. It paints its own parchment tab with a red ribbon instead of a button texture.
 * sideTab selects a 16x20 hit box with a narrow visible strip; otherwise the hit box is 24x16.
 */
package com.prinonix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

final class InventoryAttributesButton extends Button {
    private final boolean sideTab;

    InventoryAttributesButton(int x, int y, boolean sideTab) {
        super(x, y, sideTab ? 16 : 24, sideTab ? 20 : 16,
                Component.m_237113_("Attributes"), b -> {
                    Minecraft client = Minecraft.m_91087_();
                    if (SkillLevelingClient.canOpenAttributes(client)) client.m_91152_(new CharacterScreen());
                }, f_252438_);
        this.sideTab = sideTab;
        // The tooltip text reads the key bound to SkillLevelingClient.open once, when the button
        // is built. A key rebound afterwards shows the old name until the button is recreated.
        m_257544_(Tooltip.m_257550_(Component
                .m_237113_("Attributes (" + SkillLevelingClient.open.m_90863_().getString() + ")")
                .m_130938_(s -> s.m_131136_(true).m_178520_(0xEEE7D8))));
    }

    @Override
    public void m_87963_(GuiGraphics draw, int mouseX, int mouseY, float partialTicks) {
        int x = m_252754_();
        int y = m_252907_();
        // The tab body is drawn 34 pixels tall and 24 or 32 wide, then clipped to 14x20 or 24x14,
        // so only its top-left part shows. The m_280618_ call at the end closes that clip.
        int w = sideTab ? 32 : 24, h = 34;
        draw.m_280588_(x, y, x + (sideTab ? 14 : 24), y + (sideTab ? 20 : 14));
        draw.m_280509_(x + 2, y + 3, x + w + 1, y + h, 0x55000000);
        draw.m_280509_(x + 2, y + 1, x + w - 2, y + h, 0xFF715035);
        draw.m_280509_(x + 1, y + 3, x + w, y + h, 0xFF715035);
        draw.m_280509_(x + 3, y + 2, x + w - 3, y + h, 0xFFB18B54);
        draw.m_280509_(x + 2, y + 4, x + w - 1, y + h, 0xFFB18B54);
        // The face and its left step switch to the lighter shade when m_274382_ or m_93696_ is
        // true.
        draw.m_280509_(x + 4, y + 3, x + w - 4, y + h, m_274382_() || m_93696_() ? 0xFFF3DCA4 : 0xFFDEC18A);
        draw.m_280509_(x + 3, y + 5, x + w - 2, y + h, m_274382_() || m_93696_() ? 0xFFF3DCA4 : 0xFFDEC18A);
        draw.m_280509_(x + 4, y + 1, x + 7, y + 3, 0xFF493528);
        draw.m_280509_(x + 7, y + 3, x + 9, y + 4, 0xFFB18B54);
        draw.m_280509_(x + 12, y + 2, x + 14, y + 4, 0xFF8C643D);
        draw.m_280509_(x + 1, y + 8, x + 4, y + 10, 0xFF6C4A30);
        draw.m_280509_(x + 3, y + 10, x + 5, y + 11, 0xFFB18B54);
        draw.m_280509_(x + 6, y + 6, x + 13, y + 7, 0xFFB99A64);
        draw.m_280509_(x + 6, y + 9, x + 11, y + 10, 0xFFB99A64);
        draw.m_280509_(x + 7, y + 12, x + 14, y + 13, 0xFFC3A471);
        // For side tabs the ribbon spans x + 7 to x + 12, inside the 14-pixel clip. On the wide
        // tab it sits near the right edge.
        int ribbonX = sideTab ? x + 7 : x + 17;
        draw.m_280509_(ribbonX, y + 4, ribbonX + 5, y + 13, 0xFF762D30);
        draw.m_280509_(ribbonX + 1, y + 4, ribbonX + 4, y + 11, 0xFFB64742);
        draw.m_280509_(ribbonX + 1, y + 5, ribbonX + 2, y + 10, 0xFFD06A57);
        draw.m_280509_(ribbonX + 2, y + 11, ribbonX + 3, y + 13, 0xFFDEC18A);
        draw.m_280618_();
    }
}
