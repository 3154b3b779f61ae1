// Stand-in for Minecraft's client: the local player, the game mode, the font and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public final Font font = new Font();
    /** The size of the window in GUI units. */
    public final int width = 427, height = 240;
    public AbstractContainerScreen<?> screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Shows the screen, laid out for the window, or none when it is null. */
    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
