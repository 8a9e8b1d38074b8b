// Stand-in for Iron's Spells 'n Spellbooks' CameraShakeManager: the shared list of camera shakes.
package io.redspace.ironsspellbooks.api.util;

import java.util.ArrayList;

public class CameraShakeManager {
    public static final ArrayList<CameraShakeData> cameraShakeData = new ArrayList<>();

    public static void addCameraShake(CameraShakeData data) { cameraShakeData.add(data); }
}
