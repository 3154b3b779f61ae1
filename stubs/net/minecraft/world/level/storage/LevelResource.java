// Stand-in for Minecraft's LevelResource: a path inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String path) {
    public static final LevelResource f_78182_ = new LevelResource(".");
}
