// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.os.HandlerThread;

/** CameraHandlerThread: the thread the camera is opened on, for its scanner view. */
public class c_2 extends HandlerThread {
    public a_2 d;

    public c_2(String name) {
        super(name);
    }
}
