// Stand-in for Minecraft's MultiPlayerGameMode: hands the player's clicks to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The server runs the click only on the menu it has open under that id, while the player may still use it. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(serverPlayer)) {
            menu.m_6366_(serverPlayer, buttonId);
        }
    }
}
