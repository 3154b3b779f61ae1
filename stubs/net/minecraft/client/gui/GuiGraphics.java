// Stand-in for Minecraft's GuiGraphics: draws in GUI units into an image, scaled up by a whole factor.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image, int scale) {
        graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** Moves the origin, as the screen does before it draws its labels. */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its top left at x, y; a shadow is the same text, darker, one unit down and right. */
    public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        graphics.setFont(font.awtFont);
        int baseline = y + graphics.getFontMetrics().getAscent() - 1;
        if (shadow) {
            graphics.setColor(new Color(argb, true).darker().darker());
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, baseline);
    }
}
