// Stand-in for Minecraft's EnchantmentScreen: three offer rows; hovering one shows its lapis and level price.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.EnchantmentMenu;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    /** The tooltip lines the last render built (null when no offer was hovered). */
    public List<Component> tooltip;

    public EnchantmentScreen(EnchantmentMenu menu, Component title) { super(menu, title); }

    @Override public void m_88315_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) { render(draw, mouseX, mouseY, partialTick); }

    /** The render EnchantingTooltipMixin names; its label calls go through Component.translatable. */
    public void render(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(draw, mouseX, mouseY, partialTick);
        tooltip = null;
        for (int row = 0; row < 3; row++) {
            int cost = menu.f_39446_[row], top = y + 14 + 19 * row, levels = row + 1;
            draw.m_280509_(x + 60, top, x + 168, top + 19, cost > 0 ? 0xFF8B7D6B : 0xFF5A5A5A);
            if (cost == 0) continue;
            String label = String.valueOf(cost);
            draw.m_280056_(f_96547_, label, x + 166 - f_96547_.m_92895_(label), top + 9, 0x80FF20, true);
            // The tooltip here gives only the lapis and level lines; vanilla also shows the
            // enchantment clue.
            if (mouseX >= x + 60 && mouseX < x + 168 && mouseY >= top && mouseY < top + 19) {
                // The row takes `levels` lapis and `levels` experience levels; cost is the level it requires.
                tooltip = List.of(Component.translatable(levels == 1 ? "container.enchant.lapis.one" : "container.enchant.lapis.many", levels),
                        Component.translatable(levels == 1 ? "container.enchant.level.one" : "container.enchant.level.many", levels));
                draw.m_280666_(f_96547_, tooltip, mouseX, mouseY);
            }
        }
    }
}
