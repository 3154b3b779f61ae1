// Stand-in for Minecraft's AbstractContainerScreen: a panel centred on the screen, for a menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T f_97732_;
    protected final Component title;
    protected int f_97726_ = 176, f_97727_ = 166, f_97729_ = 6, f_97731_ = 72, f_97735_, f_97736_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int width, height;
    private final List<Button> widgets = new ArrayList<>();

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.f_97732_ = menu;
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public List<Button> widgets() {
        return widgets;
    }

    /** Lays the screen out anew for a window of this size. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected <W extends Button> W m_142416_(W widget) {
        widgets.add(widget);
        return widget;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280056_(f_96547_, title.text(), 8, f_97729_, 0xFF404040, false);
        graphics.m_280056_(f_96547_, "Inventory", 8, f_97731_, 0xFF404040, false);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only the background, widgets and labels are drawn here; Minecraft also draws the menu's
        // slots and the carried item.
        m_7286_(graphics, partialTick, mouseX, mouseY);
        widgets.forEach(widget -> widget.m_88315_(graphics, mouseX, mouseY, partialTick));
        graphics.translate(f_97735_, f_97736_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.translate(-f_97735_, -f_97736_);
    }

    /** Dims the world behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        // A flat fill in one colour here; with a world loaded Minecraft fades from 0xC0101010 to
        // 0xD0101010, and otherwise draws a dirt background.
        graphics.m_280509_(0, 0, width, height, 0xC0101010);
    }

    /** Draws the tooltip of the slot under the mouse; a menu without slots has none. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }
}
