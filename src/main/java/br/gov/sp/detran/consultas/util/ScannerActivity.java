package br.gov.sp.detran.consultas.util;

import F4.e_2;
import F4.h_2;

import G4.a_2;
import G4.b_2;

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

/**
 * QR-code scanner screen. It registers itself as the result handler on every resume.
 */
public class ScannerActivity extends AppCompatActivity implements a_2 {

    public b_2 scannerView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner);

        Toolbar toolbar = findViewById(R.id.scanner_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        titleView = (TextView) findViewById(R.id.titulo_boleto_dae_consulta);

        Bundle extras = getIntent().getExtras();
        // Both extras must be present and non-empty. Otherwise the toolbar title and the header
        // keep their layout defaults.
        if (extras != null
                && extras.getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)) != null
                && !extras.getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)).isEmpty()
                && extras.getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)) != null
                && !extras.getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)).isEmpty()) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString(getString(R.string.acaoGoogleAnalytics_scanner_boleto)));
            titleView.setText(getIntent().getExtras().getString(getString(R.string.labelGoogleAnalytics_scanner_boleto)));
        }

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        b_2 barcodeView = new b_2(this);

        // These fields must be set before the view finder is built, because the setters below copy
        // from them.
        barcodeView.j = true;
        barcodeView.k = true;
        barcodeView.l = true;
        barcodeView.m = barcodeView.getResources().getColor(R.color.preto_detran_2); //laserColor
        barcodeView.n = barcodeView.getResources().getColor(R.color.azul_detran); //borderColor
        barcodeView.o = barcodeView.getResources().getColor(R.color.shadow_scanner); //maskColor
        barcodeView.p = barcodeView.getResources().getInteger(R.integer.border_width); //borderWidth
        barcodeView.q = barcodeView.getResources().getInteger(R.integer.border_length); //borderLength
        barcodeView.r = false;
        barcodeView.s = 0;
        barcodeView.t = false;
        barcodeView.u = 0.1f;

        Context context = barcodeView.getContext();
        // The paints here and the setters below read the same colour and integer resources. Change
        // both together or the finder mixes styles.
        h_2 viewFinder = new h_2(context);
        int laserColor = viewFinder.getResources().getColor(R.color.preto_detran_2);
        int maskColor = viewFinder.getResources().getColor(R.color.shadow_scanner);
        int borderColor = viewFinder.getResources().getColor(R.color.azul_detran);
        int borderWidth = viewFinder.getResources().getInteger(R.integer.border_width);
        int borderLength = viewFinder.getResources().getInteger(R.integer.border_length);
        viewFinder.l = 0;
        viewFinder.f = new Paint();
        viewFinder.f.setColor(laserColor);
        viewFinder.f.setStyle(Paint.Style.FILL);
        viewFinder.g = new Paint();
        viewFinder.g.setColor(maskColor);
        viewFinder.h = new Paint();
        viewFinder.h.setColor(borderColor);
        viewFinder.h.setStyle(Paint.Style.STROKE);
        viewFinder.h.setStrokeWidth(borderWidth);
        viewFinder.h.setAntiAlias(true);
        viewFinder.i = borderLength;
        viewFinder.setBorderColor(barcodeView.n);
        viewFinder.setLaserColor(barcodeView.m);
        viewFinder.setLaserEnabled(barcodeView.l);
        viewFinder.setBorderStrokeWidth(barcodeView.p);
        viewFinder.setBorderLineLength(barcodeView.q);
        viewFinder.setMaskColor(barcodeView.o);
        viewFinder.setBorderCornerRounded(barcodeView.r);
        viewFinder.setBorderCornerRadius(barcodeView.s);
        viewFinder.setSquareViewFinder(barcodeView.t);
        viewFinder.setViewFinderOffset(0);
        barcodeView.f = viewFinder;

        // This runs before the setFormats call below, so it reads whatever getFormats returns at
        // that point.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeView.getFormats());

        barcodeView.v = new MultiFormatReader();
        barcodeView.v.setHints(hints);

        scannerView = barcodeView;
        // Only QR codes are requested.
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
        setResult(RESULT_OK, new Intent().putExtra("PARAM_RESULT", result.getText()));
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen. Every other item goes to the superclass.
        switch (item.getItemId()) {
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
        F4.a_2 view = scannerView;
        // Stop the preview and release the camera
        if (view.d != null) {
            view.e.d();
            e_2 preview = view.e;
            preview.d = null;
            preview.j = null;
            view.d.a.release();
            view.d = null;
        }
        // A quit thread can't be started again. Clearing the field makes onResume create a new
        // one.
        HandlerThread cameraThread = view.h;
        if (cameraThread != null) {
            cameraThread.quit();
            view.h = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The handler is set again on every resume, because the view may have lost it while
        // paused.
        scannerView.setResultHandler(this);
        F4.a_2 view = scannerView;
        // Pick the first back-facing camera, otherwise the last camera checked
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        int lastCameraId = -1;
        // With two front cameras, 0 and 1, the loop ends with cameraId 1. With no cameras it ends
        // with -1, and that value is passed on as is.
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
        // The thread is created only when missing, for example on first resume or after onPause
        // cleared it. It is started before its looper is read, because a thread that has not
        // started has no looper yet.
        if (view.h == null) {
            F4.c_2 handlerThread = new F4.c_2("CameraHandlerThread");
            handlerThread.d = view;
            handlerThread.start();
            view.h = handlerThread;
        }
        HandlerThread cameraThread = view.h;
        // Opening the camera is posted to the camera thread's looper, so it runs on that thread
        // rather than the main one.
        new Handler(cameraThread.getLooper()).post(new F4.b_2(cameraThread, cameraId, 0));
    }
}
