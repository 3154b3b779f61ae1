// Stand-in for Minecraft's Inventory: a player's items; the mod's menu holds no slots, so none are kept.
package net.minecraft.world.entity.player;

public class Inventory {
}
