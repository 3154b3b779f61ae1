// Stand-in for Forge's mod loader: loads a @Mod class that META-INF/mods.toml declares, with its own mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus = new IEventBus();
    public final Dist dist;

    private FMLJavaModLoadingContext(Dist dist) {
        this.dist = dist;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Each load starts with clean buses, so no event reaches a mod instance of an earlier load. */
    public static Object load(Class<?> modClass, Dist dist) throws Exception {
        String id = modClass.getAnnotation(Mod.class).value();
        try (InputStream toml = modClass.getResourceAsStream("/META-INF/mods.toml")) {
            String text = toml == null ? "" : new String(toml.readAllBytes(), StandardCharsets.UTF_8);
            if (!Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(id) + "\"").matcher(text).find()) {
                throw new IllegalStateException("META-INF/mods.toml declares no mod " + id);
            }
        }
        current = new FMLJavaModLoadingContext(dist);
        MinecraftForge.EVENT_BUS = new IEventBus();
        return modClass.getConstructor().newInstance();
    }
}
