/*
 * A full-screen capture screen built on the android.hardware.Camera API. onCreate reads the size
 * limits, mask flag and facing from the launching Intent and attaches the surface callback.
 * onResume opens a camera of the facing chosen from CAMERA_FACING, and openCamera applies the
 * preview size, picture size, orientation, zoom and focus computed by getCameraParameters.
 * Pressing the menu key takes a picture that is delivered to pictureCallback. The static helpers
 * decode captured bytes, rotate them and re-encode them as PNG.
 */
package br.gov.sp.detran.indicacao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import br.gov.sp.detran.consultas.R;

import R3.SurfaceCallback;

import java.io.ByteArrayOutputStream;

public class CameraActivity extends Activity implements View.OnClickListener {
    public static final int ROTATION_NONE = 0;
    public Camera camera = null;
    public int cameraFacing;
    public boolean hasMask = false;
    public final CameraPictureCallback pictureCallback = new CameraPictureCallback(this);
    /**
     * The 640x480 field defaults apply only when the Intent has no extras; with extras, missing
     * keys fall back to 480x680 in onCreate.
     */
    public int previewHeight = 480;
    public ImageView previewImage;
    public int previewWidth = 640;
    public ProgressDialog progressDialog;
    /**
     * Value of the CAMERA_FACING extra: 0 selects the front camera and any other value the back
     * camera, the reverse of the CameraInfo facing numbers.
     */
    public int requestedFacing;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this, 1);
    public SurfaceHolder surfaceHolder = null;
    public SurfaceView surfaceView = null;

    /**
     * Picks the supported preview size with the largest area that fits within both limits, or null
     * when none fits. Example: with limits 640x480 and sizes 1280x720, 640x480 and 320x240, the
     * first is too wide, and 640x480 wins with area 307200 over 76800.
     */
    public static Size chooseBestSize(int maxWidth, int maxHeight, Parameters parameters) {
        Size size = null;
        for (Size candidate : parameters.getSupportedPreviewSizes()) {
            int width = candidate.width;
            if (width <= maxWidth) {
                int height = candidate.height;
                if (height <= maxHeight) {
                    if (size == null || width * height > size.width * size.height) {
                        size = candidate;
                    }
                }
            }
        }
        return size;
    }

    public final Parameters getCameraParameters() {
        Parameters parameters = this.camera.getParameters();
        Size chooseBestSize = chooseBestSize(this.previewWidth, this.previewHeight, parameters);
        parameters.setPreviewSize(chooseBestSize.width, chooseBestSize.height);
        int maxWidth = this.previewWidth;
        int maxHeight = this.previewHeight;
        Size size = null;
        // The picture size follows the same largest-area-within-limits rule as chooseBestSize,
        // applied to the supported picture sizes.
        for (Size candidate : parameters.getSupportedPictureSizes()) {
            int width = candidate.width;
            if (width <= maxWidth) {
                int height = candidate.height;
                if (height <= maxHeight) {
                    if (size == null || width * height > size.width * size.height) {
                        size = candidate;
                    }
                }
            }
        }
        parameters.setPictureSize(size.width, size.height);
        // The front-camera path uses fixed values: portrait preview (90), capture rotation 270 and
        // zoom index 15, or the camera's largest below it; a camera without zoom keeps its own.
        if (this.requestedFacing == 0) {
            this.camera.setDisplayOrientation(90);
            parameters.setRotation(270);
            if (parameters.isZoomSupported()) {
                parameters.setZoom(Math.min(15, parameters.getMaxZoom()));
            }
        } else {
            int degrees = 0;
            CameraInfo cameraInfo = new CameraInfo();
            // Orientation is taken from the first back-facing camera
            int numberOfCameras = Camera.getNumberOfCameras();
            int backCameraId = -1;
            for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                CameraInfo info = new CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                if (info.facing == 0) {
                    backCameraId = cameraId;
                    break;
                }
            }
            Camera.getCameraInfo(backCameraId, cameraInfo);
            // Display rotation values 0 to 3 stand for 0, 90, 180 and 270 degrees.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == 0) {
                degrees = 0;
            } else if (rotation == 1) {
                degrees = 90;
            } else if (rotation == 2) {
                degrees = 180;
            } else if (rotation == 3) {
                degrees = 270;
            }
            // For a back camera the preview turns by sensor orientation minus display rotation.
            // For example, sensor 90 on a display rotated 90 gives (90 - 90 + 360) % 360 = 0, and
            // on an unrotated display it gives 90.
            this.camera.setDisplayOrientation(cameraInfo.facing == 1 ? (360 - ((degrees + cameraInfo.orientation) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360);
            // The capture rotation is set to the display rotation alone, not to the
            // sensor-adjusted value used for the preview.
            parameters.setRotation(degrees);
        }
        // Continuous-picture focus is used only when the camera lists it; otherwise the camera's
        // default focus mode stays.
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        return parameters;
    }

    /**
     * Opens the camera whose CameraInfo facing equals facing (1 front, 0 back) and applies the
     * computed parameters.
     */
    public final void openCamera(int facing) {
        CameraInfo cameraInfo = new CameraInfo();
        for (int cameraId = ROTATION_NONE; cameraId < Camera.getNumberOfCameras(); cameraId++) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == facing) {
                try {
                    this.camera = Camera.open(cameraId);
                    // this.camera must be assigned before getCameraParameters runs, because that
                    // method reads it; cameraFacing is recorded only after setParameters returns.
                    this.camera.setParameters(getCameraParameters());
                    this.cameraFacing = facing;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rotates the decoded capture by a fixed angle and returns it as PNG. The angle is 0 degrees
     * for the front request, 270 on a device whose model is Nexus 5X, and 90 otherwise.
     */
    public static byte[] rotateCapturedImage(CameraActivity cameraActivity, byte[] bArr) {
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        Matrix matrix = new Matrix();
        if (cameraActivity.requestedFacing == 0) {
            matrix.postRotate(0.0f);
        } else if (Build.MODEL.equalsIgnoreCase("Nexus 5X")) {
            matrix.postRotate(270.0f);
        } else {
            matrix.postRotate(90.0f);
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Log.d("OutOfMemoryError", e.getMessage());
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Turns a landscape image upright by rotating it 270 degrees, so 640x480 becomes 480x640;
     * portrait or square images are only re-encoded. PNG is lossless, so the quality argument has
     * no effect.
     */
    public static byte[] rotateToPortrait(CameraActivity cameraActivity, byte[] bArr) {
        int sdkInt = VERSION.SDK_INT;
        if (sdkInt < 23 || cameraActivity.cameraFacing != 0) {
        }
        if (sdkInt < 23 || cameraActivity.cameraFacing != 1) {
        }
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        int width = decodeByteArray.getWidth();
        int height = decodeByteArray.getHeight();
        if (width > height) {
            Matrix matrix = new Matrix();
            matrix.setRotate(270.0f);
            decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, width, height, matrix, true);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        decodeByteArray.compress(CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cameraactivity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.previewWidth = extras.getInt("WIDTH", 480);
            // The key is read as spelled, HEIGTH, so a caller must use the same spelling.
            this.previewHeight = extras.getInt("HEIGTH", 680);
            this.hasMask = extras.getBoolean("HAS_MASK", false);
            this.requestedFacing = extras.getInt("CAMERA_FACING");
        }
        this.previewImage = findViewById(R.id.thum);
        this.surfaceView = findViewById(R.id.surface);
        ImageView imageView = findViewById(R.id.imagemCamera);
        if (this.hasMask) {
            // The mask overlay shows only when HAS_MASK is true.
            imageView.setVisibility(View.VISIBLE);
        }
        this.previewImage.setOnClickListener(new B0.ClickListener(5, this));
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        // Needed for camera preview before API 11 and ignored after.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixes the surface buffer at the display's full width and height in pixels.
        this.surfaceHolder.setFixedSize(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The repeat-count check makes a held key take only one picture.
        if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getRepeatCount() == 0 && this.camera != null) {
            Log.e("onBack :", "yes");
            this.camera.takePicture(null, null, this.pictureCallback);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The camera is opened each time the screen comes to the foreground, not in onCreate.
        if (this.requestedFacing == 0) {
            openCamera(1);
        } else {
            openCamera(0);
        }
    }
}
