// Stand-in for NeoForge's DeferredHolder: a registered value.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;

public class DeferredHolder<R, T extends R> implements Holder<R> {
    private final T value;

    /**
     * Value fixed at construction; NeoForge resolves it from a registry.
     */
    public DeferredHolder(T value) {
        this.value = value;
    }

    public T get() { return value; }
}
