// Stand-in for Minecraft's Entity: something with a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** The block the entity stands in. */
    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }
}
