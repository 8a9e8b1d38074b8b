// Stand-in for Minecraft's ServerPlayer: keeps the packets sent to it and the messages it received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection = new Connection();
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /**
     * Only recorded; Minecraft sends it to the client as a packet.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }

    public static class Connection {
        public final List<Object> sent = new ArrayList<>();

        public void send(Object packet) { sent.add(packet); }
    }
}
