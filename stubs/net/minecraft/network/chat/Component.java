// Stand-in for Minecraft's Component: a text or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.List;

public record Component(String getString, List<Object> args) {
    public static Component literal(String text) { return new Component(text, List.of()); }
    public static Component translatable(String key, Object... args) { return new Component(key, List.of(args)); }
}
