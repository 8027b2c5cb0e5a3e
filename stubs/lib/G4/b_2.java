// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package G4;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ZXingScannerView: decodes each preview frame (its luminance plane) and hands a code read to the handler. */
public class b_2 extends F4.a_2 {
    public MultiFormatReader v;
    private List<BarcodeFormat> formats;
    private a_2 handler;

    public b_2(Context context) {
        super(context);
    }

    public List<BarcodeFormat> getFormats() {
        return formats != null ? formats : new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(a_2 handler) {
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
            result = v.decodeWithState(new BinaryBitmap(new HybridBinarizer(fonte)));
        } catch (Exception e) {
            // Nothing read in this frame.
        } finally {
            v.reset();
        }
        if (result != null) {
            a_2 h = handler;
            handler = null;
            h.handleResult(result);
        }
    }
}
