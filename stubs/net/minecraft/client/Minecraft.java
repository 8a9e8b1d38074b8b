// Stand-in for Minecraft's client: only its signed-in user.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public User user;

    public static Minecraft getInstance() { return INSTANCE; }
    public User getUser() { return user; }

    public record User(String getName) {
    }
}
