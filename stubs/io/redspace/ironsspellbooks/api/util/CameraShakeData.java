// Stand-in for Iron's Spells 'n Spellbooks' CameraShakeData.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

public record CameraShakeData(int duration, Vec3 origin, float radius) {
    public void serializeToBuffer(FriendlyByteBuf buf) {
        buf.writeInt(duration);
        buf.writeVec3(origin);
        buf.writeFloat(radius);
    }
}
