// Stand-in for Iron's Spells 'n Spellbooks' SyncCameraShakePacket: writes the camera shake list it was given.
package io.redspace.ironsspellbooks.network;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;

import java.util.ArrayList;

import net.minecraft.network.FriendlyByteBuf;

public class SyncCameraShakePacket {
    ArrayList<CameraShakeData> cameraShakeData;

    public SyncCameraShakePacket(ArrayList<CameraShakeData> cameraShakeData) {
        this.cameraShakeData = cameraShakeData;
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(cameraShakeData.size());
        for (CameraShakeData data : cameraShakeData) {
            data.serializeToBuffer(buf);
        }
    }
}
