// Stand-in for Forge's FMLClientSetupEvent: posted on the mod bus when the client sets up.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
    /** The host posts this on its main thread, so the work runs there at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
