// Stand-in for Minecraft's Registry: values by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // A repeated id replaces the old value; Minecraft rejects duplicates.
        registry.values.put(id, value);
        return value;
    }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(values.get(id)); }
}
