// Stand-in for Forge's DeferredRegister: a mod's entries, made and put into a registry when the mod registers them.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Map<String, T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Map<String, T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(Map<String, T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(modId + ":" + name);
        entries.put(object, supplier);
        return object;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus modBus) {
        // Forge waits for the registry event on the mod bus; this stub ignores modBus and
        // registers everything at once.
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.put(object.name, value);
            ((RegistryObject<T>) object).value = value;
        });
    }
}
