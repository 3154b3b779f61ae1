// Stand-in for Minecraft's ServerLevel: the players in it and the blocks that are not air.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
