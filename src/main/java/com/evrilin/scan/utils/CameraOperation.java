/*
 * Wraps the legacy android.hardware.Camera in synchronized methods so that UI and decode threads
 * can share one instance. The expected order is open(holder), then startPreview(), then repeated
 * callbackFrame() calls, one per frame wanted, and finally close(). isPreview and isOpenLight
 * track the camera state, so repeated start or stop calls do nothing. close() clears both flags
 * along with the camera.
 */
package com.evrilin.scan.utils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 后置相机的打开、预览、闪光灯与取帧；取到的 NV21 预览帧以 Message(what 0, arg1 宽, arg2 高, obj 数据)
 * 交给解码 Handler
 */
public class CameraOperation {
    private Camera camera;
    private boolean isPreview;
    private boolean isOpenLight;
    /**
     * These are defaults only; open() replaces them with the camera's actual preview size, and
     * they are the sizes sent with each frame.
     */
    public int width = 1920;
    public int height = 1080;

    public synchronized void open(SurfaceHolder holder) throws IOException {
        // A second open is ignored while a camera is held, so the holder passed the second time is
        // not attached.
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        // Camera.open() returns null when the device has no back-facing camera; this turns that
        // into a checked exception.
        if (camera == null) {
            throw new IOException("no camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size != null) {
            width = size.width;
            height = size.height;
        }
        // Rotates the preview by 90 degrees so that it displays upright in portrait. The frame
        // bytes passed to the handler are not rotated.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            camera.release();
            camera = null;
            throw e;
        }
    }

    public synchronized void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // The flags are reset even when no camera was open, so the state always matches a closed
        // camera.
        isPreview = false;
        isOpenLight = false;
    }

    public synchronized void startPreview() {
        if (camera != null && !isPreview) {
            camera.startPreview();
            isPreview = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && isPreview) {
            camera.stopPreview();
            isPreview = false;
        }
    }

    /**
     * 取下一帧预览交给 handler；zoom 大于 1 时先按比例放大
     */
    public synchronized void callbackFrame(Handler handler, double zoom) {
        // Without a running preview no callback would arrive, so the method does nothing in that
        // case.
        if (camera == null || !isPreview) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported() && zoom > 1.0) {
            // Zoom is mapped linearly from 1.0 to 2.0 onto 0 to maxZoom. Example: zoom 1.5 with
            // maxZoom 60 sets 30, and zoom 2.5 asks for 90 and is capped at 60.
            parameters.setZoom(Math.min(parameters.getMaxZoom(), (int) ((zoom - 1.0) * parameters.getMaxZoom())));
            camera.setParameters(parameters);
        }
        // A one-shot callback delivers only the next frame, so the caller must call this again for
        // each further frame.
        camera.setOneShotPreviewCallback((data, cam) -> {
            // The message uses what 0, arg1 as the width and arg2 as the height; width and height
            // are read when the frame arrives.
            Message message = handler.obtainMessage(0, width, height, data);
            message.sendToTarget();
        });
    }

    public synchronized boolean isOpenLight() {
        return isOpenLight;
    }

    public synchronized void switchLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The torch mode lights the flash steadily for as long as the preview runs, rather than
        // only at capture.
        parameters.setFlashMode(isOpenLight ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        // The flag flips only after setParameters returns, so if that call throws, the recorded
        // state stays the same as before.
        isOpenLight = !isOpenLight;
    }
}
