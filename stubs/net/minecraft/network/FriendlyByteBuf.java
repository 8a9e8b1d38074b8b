// Stand-in for Minecraft's FriendlyByteBuf: keeps what is written, in order.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class FriendlyByteBuf {
    public final List<Object> written = new ArrayList<>();

    public void writeInt(int value) { written.add(value); }
    public void writeFloat(float value) { written.add(value); }
    public void writeVec3(Vec3 value) { written.add(value); }
}
