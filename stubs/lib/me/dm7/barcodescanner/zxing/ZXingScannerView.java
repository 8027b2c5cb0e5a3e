// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), with only
// the members the older ScannerActivity uses, doing their work plainly.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ZXingScannerView: decodes each preview frame (its luminance plane) and hands a code read to the handler. */
public class ZXingScannerView extends BarcodeScannerView {
    public MultiFormatReader multiFormatReader;
    private List<BarcodeFormat> formats;
    private ResultHandler handler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public List<BarcodeFormat> getFormats() {
        return formats != null ? formats : new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handler == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = null;
        try {
            PlanarYUVLuminanceSource fonte = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false);
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(fonte)));
        } catch (Exception e) {
            // Nothing read in this frame.
        } finally {
            multiFormatReader.reset();
        }
        if (result != null) {
            ResultHandler h = handler;
            handler = null;
            h.handleResult(result);
        }
    }

    /** ResultHandler: receives the code the scanner view read. */
    public interface ResultHandler {
        void handleResult(Result result);
    }
}
