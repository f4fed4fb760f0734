/*
 * Immutable pairing of a Camera with its id. create returns null for a null camera, while the
 * private constructor throws, so every wrapper holds a camera.
 */
package me.dm7.barcodescanner.core;

import android.hardware.Camera;

public class CameraWrapper {
    public final Camera camera;
    public final int cameraId;

    private CameraWrapper(Camera camera, int cameraId) {
        if (camera == null) {
            throw new NullPointerException("Camera cannot be null");
        }
        this.camera = camera;
        this.cameraId = cameraId;
    }

    public static CameraWrapper create(Camera camera, int cameraId) {
        return camera == null ? null : new CameraWrapper(camera, cameraId);
    }
}
