/*
 * Drives the flash as a torch through the legacy Camera API. turnOn opens the default camera, adds
 * a 1x1 black SurfaceView to the window as a preview target, and then switches to torch flash mode
 * and starts the preview. startTorch can run twice: once from turnOn, when the surface holder may
 * still be null, and again from surfaceCreated once the overlay's surface exists. turnOff releases
 * the camera and removes the overlay, and a failure inside startTorch calls turnOff itself. The
 * camera, the holder and torchOn are shared between the outer class and the inner surface
 * callback.
 */
package com.syrolin.sidebar.function.widget.systemtools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class FlashLight {

    /**
     * Becomes true only after the preview has started, and false again once stopTorch has released
     * the camera.
     */
    public boolean torchOn = false;
    Camera camera;
    private PreviewSurface previewSurface;
    private SurfaceHolder surfaceHolder;
    private WindowManager windowManager;
    private boolean cameraOpened = false;
    protected Context context;

    /**
     * The camera is opened by turnOn and held until turnOff releases it.
     */
    public FlashLight(Context context) {
        this.context = context;
    }

    /**
     * Opens a camera only when none is held; returns true only if this call opened one, and false
     * both when opening failed and when a camera was already held.
     */
    private boolean openCamera(){
        if (camera == null){
            try {
                // Camera.open can throw, for example when another client holds the camera; this is
                // treated the same as a null result.
                camera = Camera.open();
            } catch (Exception ex) {
                camera = null;
            }
            if (camera == null) {
                cameraOpened = false;
                return false;
            } else {
                cameraOpened = true;
                return true;
            }
        }
        return false;
    }

    // Adds a 1x1 surface to the window so the camera has a preview target while the torch is on.
    private void addPreviewOverlay() {
        // The guard keeps a repeated turnOn from adding a second overlay window.
        if (previewSurface == null) {
            try {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                previewSurface = new PreviewSurface(context);
                previewSurface.setBackgroundColor(Color.BLACK);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.format = PixelFormat.RGBA_8888;
                params.width = 1;
                params.height = 1;
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                // The tiny window never takes focus, and touches outside it go to the windows
                // behind.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowManager.addView(previewSurface, params);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the overlay stays null, so a later turnOn retries; the torch attempt
                // still goes ahead without a surface.
                previewSurface = null;
            }
        }
    }
    /**
     * Does nothing without an open camera. Any exception runs turnOff, which releases the camera
     * and removes the overlay.
     */
    private void startTorch() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // On the call from turnOn this may still be null; the later call from
                // surfaceCreated supplies the real holder.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                torchOn = true;
            } catch (Exception e) {
                turnOff();
            }
        }
    }

    /**
     * Sets the flash mode off, stops the preview and releases the camera. Camera is then nulled,
     * so the release block in turnOff is skipped after a normal stop.
     */
    protected void stopTorch(){
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
                camera.stopPreview();
                camera.release();
            }
            camera = null;

            torchOn = false;
        }
    }

    public void turnOn(){
        openCamera();
        addPreviewOverlay();
        startTorch();
    }

    public void turnOff(){
        stopTorch();
        if (camera != null){
           camera.stopPreview();
           camera.release();
           camera = null;
        }
        removeOverlay();
    }

    private void removeOverlay(){
        if (previewSurface != null){
            // windowManager is always set when previewSurface is non-null, because
            // addPreviewOverlay assigns it first.
            windowManager.removeViewImmediate(previewSurface);
            previewSurface = null;
        }
    }

    /**
     * Hands its surface holder to the outer class and triggers the torch once the surface is
     * ready.
     */
    private class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

        public PreviewSurface(Context context) {
            super(context);
            configureHolder();
        }

        private void configureHolder(){
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
            // This surface type is the one the legacy camera preview needs on older Android
            // releases.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder must be stored before startTorch, because startTorch passes it to
            // setPreviewDisplay.
            surfaceHolder = holder;
            startTorch();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so a later startTorch does not pass a destroyed surface to the camera.
            surfaceHolder = null;
        }
    }
}
