package com.example.examplemod.mixin;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.network.SyncCameraShakePacket;

import java.util.ArrayList;

import net.minecraft.network.FriendlyByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the camera shake list with a copy before SyncCameraShakePacket.write()
 * serializes it.
 */
@Mixin(value = SyncCameraShakePacket.class, remap = false)
public class ISSCameraShakePacketFixMixin {
    /**
     * The field is reassigned below, so the write in the target class reads whichever list this
     * field holds.
     */
    @Shadow
    ArrayList<CameraShakeData> cameraShakeData;

    /**
     * The copy is made at HEAD, so the whole write iterates the copy. Later changes to the
     * previous list cannot affect this serialization.
     */
    @Inject(
            method = "write",
            at = @At("HEAD")
    )
    private void toiss$copyListBeforeWrite(FriendlyByteBuf buf, CallbackInfo ci) {
        // Shallow copy so the write iterates its own list
        this.cameraShakeData = new ArrayList<>(this.cameraShakeData);
    }
}
