// Stand-in for Minecraft's Blocks: the blocks the mod and its host use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block f_50652_ = new Block("cobblestone");
    public static final Block f_49997_ = new Block("coal_ore");
    public static final Block f_49996_ = new Block("iron_ore");
    public static final Block f_49995_ = new Block("gold_ore");
    public static final Block f_50089_ = new Block("diamond_ore");
}
