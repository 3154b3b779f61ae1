// Stand-in for Forge's MinecraftForge: the bus of game events, new for each load of a mod.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
