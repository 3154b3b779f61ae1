// Stand-in for Minecraft's LocalPlayer: the client's player, in one process with its server player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    /** Closes the open screen, and the server drops the player's menu. */
    public void m_6915_() {
        minecraft.setScreen(null);
        serverPlayer.containerMenu = null;
    }
}
