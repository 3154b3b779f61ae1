// Stand-in for Minecraft's Button; it serves as its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress {
        void onPress(Button button);
    }

    private final Component message;
    private final OnPress onPress;
    private int x, y, width, height;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button m_253074_(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button m_252987_(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Returns this same object, whereas Minecraft's builder makes a new Button.
     */
    public Button m_253136_() {
        return this;
    }

    public Component getMessage() {
        return message;
    }

    public void press() {
        onPress.onPress(this);
    }

    /** A grey box with a light edge and the label in its middle. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        var font = Minecraft.getInstance().font;
        // Two flat rectangles stand in for Minecraft's textured button; there is no hover look.
        graphics.m_280509_(x, y, x + width, y + height, 0xFFA0A0A0);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF505050);
        String text = message.text();
        graphics.m_280056_(font, text, x + (width - font.m_92895_(text)) / 2, y + (height - 9) / 2, 0xFFFFFFFF, true);
    }
}
