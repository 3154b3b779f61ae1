// Stand-in for Minecraft's FriendlyByteBuf: the bytes that go with a packet, read back in the order written.
package net.minecraft.network;

import java.nio.ByteBuffer;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readIndex;

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        bytes.putInt(pos.m_123341_()).putInt(pos.m_123342_()).putInt(pos.m_123343_());
        return this;
    }

    public BlockPos m_130135_() {
        BlockPos pos = new BlockPos(bytes.getInt(readIndex), bytes.getInt(readIndex + 4), bytes.getInt(readIndex + 8));
        readIndex += 12;
        return pos;
    }
}
