// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package G4;

import com.google.zxing.Result;

/** ResultHandler: receives the code the scanner view read. */
public interface a_2 {
    void handleResult(Result result);
}
