// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new HashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        players.add(player);
        // Minecraft sends a packet; this stub adds to player.bossBars instead.
        player.bossBars.add(this);
    }

    public void m_7706_() {
        players.forEach(player -> player.bossBars.remove(this));
        players.clear();
    }
}
