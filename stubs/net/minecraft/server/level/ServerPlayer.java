// Stand-in for Minecraft's ServerPlayer: the server's side of a player, with the boss bars it is shown.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
}
