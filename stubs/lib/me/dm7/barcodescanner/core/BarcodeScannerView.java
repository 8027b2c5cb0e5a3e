// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), with only
// the members the older ScannerActivity uses, doing their work plainly.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

/** BarcodeScannerView: shows the camera's preview under the view finder and hands each frame on. */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    /** The open camera. */
    public CameraWrapper cameraWrapper;
    public CameraPreview preview;
    public ViewFinderView viewFinder;
    public CameraHandlerThread cameraHandlerThread;
    public boolean j, k, laserEnabled;
    public int laserColor, borderColor, maskColor, borderWidth, borderLength;
    public boolean roundedCorner;
    public int cornerRadius;
    public boolean squaredFinder;
    public float u;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    /** Called on the main thread once the camera thread has opened the camera. */
    public void setupCameraPreview(CameraWrapper camera) {
        cameraWrapper = camera;
        if (cameraWrapper == null) return;
        preview = new CameraPreview(getContext(), cameraWrapper, this);
        removeAllViews();
        addView(preview);
        if (viewFinder != null) addView(viewFinder);
        preview.iniciar();
    }
}
