/*
 * Runs a camera screen that reads QR codes and hands the decoded text back to the screen that
 * started it. onCreate builds the ZXingScannerView, sets its colours, borders and laser on its
 * fields, builds its ViewFinderView by hand and attaches a MultiFormatReader. scannerView is the
 * state that the lifecycle methods share. onResume registers this activity as the result handler,
 * picks a camera and opens it on a dedicated handler thread. onPause stops the preview, releases
 * the camera and quits that thread, so the next onResume starts again from nothing.
 */
package br.gov.sp.detran.consultas.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_scanner);

        Toolbar toolbar = findViewById(R.id.scanner_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // titleView keeps the layout's text unless both extras below are present.
        titleView = findViewById(R.id.titulo_boleto_dae_consulta);

        Bundle extras = getIntent().getExtras();
        // The string resources are used as extra keys. Both the title extra and the label extra
        // must be non-null and non-empty. If either is missing, the toolbar title and titleView
        // keep their defaults.
        if (extras != null
                && extras.getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)) != null
                && !extras.getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)).isEmpty()
                && extras.getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)) != null
                && !extras.getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)).isEmpty()) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)));
            titleView.setText(getIntent().getExtras().getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)));
        }

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        ZXingScannerView barcodeView = new ZXingScannerView(this);

        barcodeView.j = true;
        barcodeView.k = true;
        barcodeView.laserEnabled = true;
        barcodeView.laserColor = barcodeView.getResources().getColor(R.color.preto_detran_2);
        barcodeView.borderColor = barcodeView.getResources().getColor(R.color.azul_detran);
        barcodeView.maskColor = barcodeView.getResources().getColor(R.color.shadow_scanner);
        barcodeView.borderWidth = barcodeView.getResources().getInteger(R.integer.border_width);
        barcodeView.borderLength = barcodeView.getResources().getInteger(R.integer.border_length);
        barcodeView.roundedCorner = false;
        barcodeView.cornerRadius = 0;
        barcodeView.squaredFinder = false;
        barcodeView.u = 0.1f;

        Context context = barcodeView.getContext();
        // The view finder is built and configured here instead of being left to the scanner view.
        // Its paints are filled from the same colour and integer resources as barcodeView, and the
        // setters below then copy barcodeView's values, so both sources agree.
        ViewFinderView viewFinder = new ViewFinderView(context);
        int laserColor = viewFinder.getResources().getColor(R.color.preto_detran_2);
        int maskColor = viewFinder.getResources().getColor(R.color.shadow_scanner);
        int borderColor = viewFinder.getResources().getColor(R.color.azul_detran);
        int borderWidth = viewFinder.getResources().getInteger(R.integer.border_width);
        int borderLength = viewFinder.getResources().getInteger(R.integer.border_length);
        viewFinder.l = 0;
        viewFinder.laserPaint = new Paint();
        viewFinder.laserPaint.setColor(laserColor);
        // The laser paint fills its shape, while the border paint only strokes its outline,
        // anti-aliased, with the width taken from the border_width resource.
        viewFinder.laserPaint.setStyle(Paint.Style.FILL);
        viewFinder.maskPaint = new Paint();
        viewFinder.maskPaint.setColor(maskColor);
        viewFinder.borderPaint = new Paint();
        viewFinder.borderPaint.setColor(borderColor);
        viewFinder.borderPaint.setStyle(Paint.Style.STROKE);
        viewFinder.borderPaint.setStrokeWidth(borderWidth);
        viewFinder.borderPaint.setAntiAlias(true);
        viewFinder.borderLineLength = borderLength;
        viewFinder.setBorderColor(barcodeView.borderColor);
        viewFinder.setLaserColor(barcodeView.laserColor);
        viewFinder.setLaserEnabled(barcodeView.laserEnabled);
        viewFinder.setBorderStrokeWidth(barcodeView.borderWidth);
        viewFinder.setBorderLineLength(barcodeView.borderLength);
        viewFinder.setMaskColor(barcodeView.maskColor);
        viewFinder.setBorderCornerRounded(barcodeView.roundedCorner);
        viewFinder.setBorderCornerRadius(barcodeView.cornerRadius);
        viewFinder.setSquareViewFinder(barcodeView.squaredFinder);
        viewFinder.setViewFinderOffset(0);
        barcodeView.viewFinder = viewFinder;

        // getFormats() is read at this point, before the QR_CODE-only list is set further down, so
        // the reader's hints hold whatever list the view has now.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeView.getFormats());

        barcodeView.multiFormatReader = new MultiFormatReader();
        barcodeView.multiFormatReader.setHints(hints);

        // scannerView is assigned only here. onPause and onResume dereference it without checks,
        // so they rely on onCreate having run.
        scannerView = barcodeView;
        List<BarcodeFormat> barcodeFormats = new ArrayList<>();
        barcodeFormats.add(BarcodeFormat.QR_CODE);
        scannerView.setFormats(barcodeFormats);
        contentFrame.addView(scannerView);
    }

    /**
     * The code read goes back to the screen that opened the scanner, under PARAM_RESULT.
     */
    @Override
    public final void handleResult(Result result) {
        // finish() runs right after the result is set, so the caller gets RESULT_OK and the text
        // in its activity-result callback.
        setResult(RESULT_OK, new Intent().putExtra("PARAM_RESULT", result.getText()));
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the scanner without calling setResult, so the caller
            // gets RESULT_CANCELED and no extra.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop the preview and release the camera
        if (scannerView.cameraWrapper != null) {
            // The preview is stopped and its links to the camera are cleared before
            // camera.release(), so the preview does not keep using a camera that is being
            // released.
            scannerView.preview.stopCameraPreview();
            scannerView.preview.cameraWrapper = null;
            scannerView.preview.previewCallback = null;
            scannerView.cameraWrapper.camera.release();
            scannerView.cameraWrapper = null;
        }
        HandlerThread cameraThread = scannerView.cameraHandlerThread;
        if (cameraThread != null) {
            // The thread is quit and its field set to null so that the next onResume creates a
            // fresh CameraHandlerThread.
            cameraThread.quit();
            scannerView.cameraHandlerThread = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The handler is registered again on every resume.
        scannerView.setResultHandler(this);
        // Pick the first back-facing camera, otherwise the last camera checked
        int numberOfCameras = Camera.getNumberOfCameras();
        // Example: cameras [front=0, back=1]. Id 0 is not back-facing, so lastCameraId becomes 0.
        // Id 1 is back-facing, and the loop breaks with 1. With only one front camera, the loop
        // ends with cameraId 1 ≥ 1 and falls back to 0. With no cameras, it ends at once with -1.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        // A thread is created only if none exists, so a resume without a pause in between reuses
        // the running one.
        if (scannerView.cameraHandlerThread == null) {
            CameraHandlerThread handlerThread = new CameraHandlerThread("CameraHandlerThread");
            handlerThread.scannerView = scannerView;
            handlerThread.start();
            scannerView.cameraHandlerThread = handlerThread;
        }
        HandlerThread cameraThread = scannerView.cameraHandlerThread;
        // Starter is posted to the camera thread's looper, so opening the chosen camera happens
        // off the main thread.
        new Handler(cameraThread.getLooper()).post(new CameraHandlerThread.Starter(cameraThread, cameraId, 0));
    }
}
