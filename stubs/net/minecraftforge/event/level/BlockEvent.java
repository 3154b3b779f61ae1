// Stand-in for Forge's BlockEvent: something happens to the block at a position of a level.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEvent {
    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(ServerLevel level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** A player breaks the block, which is in this state. */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(ServerLevel level, BlockPos pos, BlockState state) {
            super(level, pos, state);
        }
    }

    /** Fluids are about to form a block; listeners may change which. */
    public static class FluidPlaceBlockEvent extends BlockEvent {
        private BlockState newState;

        public FluidPlaceBlockEvent(ServerLevel level, BlockPos pos, BlockState newState) {
            super(level, pos, level.getBlockState(pos));
            this.newState = newState;
        }

        public BlockState getNewState() {
            return newState;
        }

        public void setNewState(BlockState state) {
            this.newState = state;
        }
    }
}
