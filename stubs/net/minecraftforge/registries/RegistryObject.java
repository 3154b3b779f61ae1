// Stand-in for Forge's RegistryObject: an entry that is there once its DeferredRegister has registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    final String name;
    T value;

    RegistryObject(String name) {
        this.name = name;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Not registered yet: " + name);
    }
}
