/*
 * Draws a 260 by 170 panel for a GeneratorSettingsMenu, with a framed background, a progress bar
 * and text. Every number shown is read from the menu's getters each time it is drawn, so the
 * screen keeps no copy of generator state. Six buttons are added: five send ids 0 to 4 back to the
 * menu, and one closes the screen.
 */
package com.alberio.generator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GeneratorSettingsScreen extends AbstractContainerScreen<GeneratorSettingsMenu> {
    public GeneratorSettingsScreen(GeneratorSettingsMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 260;
        this.f_97727_ = 170;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Move the default title and inventory labels off screen.
        this.f_97731_ = 10000;
        this.f_97729_ = 10000;

        int x = f_97735_;
        int y = f_97736_;

        // Ids match the switch in GeneratorSettingsMenu.m_6366_. The -1 and +1 buttons leave a gap
        // from 114 to 146 around the panel centre at 130, where the required count is drawn.
        addButton(x + 25, y + 58, 42, 20, "-10", 0);
        addButton(x + 72, y + 58, 42, 20, "-1", 1);
        addButton(x + 146, y + 58, 42, 20, "+1", 2);
        addButton(x + 193, y + 58, 42, 20, "+10", 3);
        addButton(x + 72, y + 132, 70, 20, "Reset", 4);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), button -> this.f_96541_.f_91074_.m_6915_())
                .m_252987_(x + 148, y + 132, 70, 20)
                .m_253136_());
    }

    /**
     * Sends the id together with the menu's f_38840_ through f_96541_.f_91072_; if either of those
     * is null, the click does nothing.
     */
    private void addButton(int x, int y, int w, int h, String text, int id) {
        this.m_142416_(Button.m_253074_(Component.m_237113_(text), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
            }
        }).m_252987_(x, y, w, h).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;

        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xEE101014);
        graphics.m_280509_(x + 8, y + 8, x + f_97726_ - 8, y + f_97727_ - 8, 0xFF1B1B22);
        graphics.m_280509_(x + 12, y + 12, x + f_97726_ - 12, y + f_97727_ - 12, 0xFF252530);

        // The header band from 18 to 45 holds the title at 25, and the accent strip below it sits
        // just above the "Required Blocks" label at 50.
        graphics.m_280509_(x + 18, y + 18, x + f_97726_ - 18, y + 45, 0xFF111118);
        graphics.m_280509_(x + 18, y + 47, x + f_97726_ - 18, y + 49, 0xFFFFAA00);

        graphics.m_280509_(x + 22, y + 88, x + f_97726_ - 22, y + 122, 0xFF15151B);

        // Required is raised to at least 1 so the division cannot be by zero, and broken is capped
        // at required so the bar never exceeds barWidth. For example, 16 of 64 gives 210 * 0.25 =
        // 52.5, truncated to 52 pixels, and 80 of 64 fills all 210.
        int required = Math.max(1, f_97732_.getRequiredCobble());
        int broken = Math.min(f_97732_.getCobbleBroken(), required);
        int barWidth = 210;
        int filled = (int) (barWidth * ((float) broken / required));

        // Dark track first, then the orange fill over it, then a 3-pixel yellow strip along the
        // top of the fill.
        graphics.m_280509_(x + 25, y + 102, x + 25 + barWidth, y + 113, 0xFF050505);
        graphics.m_280509_(x + 25, y + 102, x + 25 + filled, y + 113, 0xFFFFAA00);
        graphics.m_280509_(x + 25, y + 102, x + 25 + filled, y + 105, 0xFFFFFF55);
    }

    /**
     * Unlike m_7286_, these positions are not offset by f_97735_ and f_97736_. Required and broken
     * are clamped the same way, so the text agrees with the bar.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        int required = Math.max(1, f_97732_.getRequiredCobble());
        int broken = Math.min(f_97732_.getCobbleBroken(), required);

        drawCentered(graphics, "SKYBLOCK GENERATOR", f_97726_ / 2, 25, 0xFFFFAA00);
        drawCentered(graphics, "Required Blocks", f_97726_ / 2, 50, 0xFFBFBFBF);
        drawCentered(graphics, String.valueOf(required), f_97726_ / 2, 66, 0xFFFFFFFF);

        graphics.m_280056_(f_96547_, "Progress", 25, 90, 0xFFAAAAAA, false);
        graphics.m_280056_(f_96547_, broken + " / " + required, 195, 90, 0xFFFFFFFF, false);

        drawCentered(graphics, "Next Ore: " + f_97732_.getNextOreName(), f_97726_ / 2, 116, 0xFFFFDD55);
    }

    /**
     * Integer division rounds half the width reported by m_92895_ down, so text of odd width sits
     * half a pixel right of the exact centre.
     */
    private void drawCentered(GuiGraphics graphics, String text, int x, int y, int color) {
        graphics.m_280056_(f_96547_, text, x - f_96547_.m_92895_(text) / 2, y, color, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
