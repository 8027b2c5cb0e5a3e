/*
 * Scans a QR code printed on a used vehicle part and opens its link only when it points to the
 * desmonte.detran.sp.gov.br host or one of its subdomains. checkCameraPermission asks for the
 * camera with request code 125. When the grant arrives, onRequestPermissionsResult starts zxing's
 * CaptureActivity with code 0. startQrScanner opens the app's own ScannerActivity with code 126.
 * onActivityResult handles both scanners: it reads the scanned text, adds a scheme if none is
 * present, checks the host, and then either offers an app to open the link or shows a warning.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;


import Z0.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.ScannerActivity;

import base.BaseActivity;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import listener.ConfirmClickListener;

import click.ButtonClickListener;

public class VerificarPecasVeiculosActivity extends BaseActivity {
    public ImageView scanButton;
    /**
     * Created in onCreate and used for the warning shown when a scanned code is rejected.
     */
    public DialogHelper dialogHelper;

    /**
     * Returns true when the camera is already granted. Otherwise it requests the permission and
     * returns false, and the answer arrives in onRequestPermissionsResult under code 125. A check
     * result other than 0 (PERMISSION_GRANTED) means not granted.
     */
    public static boolean checkCameraPermission(VerificarPecasVeiculosActivity activity) {
        int c = PermissionChecker.checkSelfPermission(activity, "android.permission.CAMERA");

        ArrayList<String> checks = new ArrayList<>();
        if (c != 0) {
            checks.add("android.permission.CAMERA");
        }
        if (!checks.isEmpty()) {
            ActivityCompat.requestPermissions(activity, checks.toArray(new String[checks.size()]), 125);
            return false;
        }

        return true;
    }

    public static void startQrScanner(VerificarPecasVeiculosActivity activity) {
        // The extras pass the code type and prompt text to the scanner screen.
        Intent intent = new Intent(activity, ScannerActivity.class);
        intent.putExtra(activity.getString(R.string.BAR_CODE_TYPE), activity.getString(R.string.QR_CODE));
        intent.putExtra(activity.getString(R.string.PROMPT_MSG), activity.getString(R.string.PROMPT_MSG_QRCODE));
        // onActivityResult acts on request code 126 (this scanner, its text under PARAM_RESULT) and on 0 (zxing's
        // CaptureActivity, started once the camera is granted, its text under SCAN_RESULT).
        activity.startActivityForResult(intent, 126);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);

        if ((requestCode == 126 || requestCode == 0) && resultCode == Activity.RESULT_OK) {
            // The key depends on which scanner produced the result: SCAN_RESULT for zxing (code 0)
            // and PARAM_RESULT for ScannerActivity (code 126).
            String qrcodeResult = intentData.getStringExtra(requestCode == 0 ? "SCAN_RESULT" : "PARAM_RESULT");
            String qrCodeResultValid = "O código não pertence a uma peça cadastrada no sistema do Detran.SP.";
            Uri qrcodeUri = null;
            // Null or blank text keeps the default rejection message and leaves qrcodeUri null.
            if (qrcodeResult!=null&&!"".equals(qrcodeResult.trim())) {
                if (!qrcodeResult.contains("http://") && !qrcodeResult.contains("https://")) qrcodeResult = "http://" + qrcodeResult;
                qrcodeUri = Uri.parse(qrcodeResult);
                if (isDesmonteUri(qrcodeUri)) {
                    qrCodeResultValid = "";
                }
            }

            // An empty message means the host check passed, so qrcodeUri is non-null in the else
            // branch.
            if (!qrCodeResultValid.isEmpty()) {
                this.dialogHelper.createAlert(this, "Aviso" , qrCodeResultValid).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(qrcodeUri);
                // The chooser lets the user pick which app opens the link.
                startActivity(Intent.createChooser(intent, getString(R.string.qrcode_intent)));
            }
        }
    }

    /**
     * Accepts only http or https with the exact host or a subdomain of it.
     * "a.desmonte.detran.sp.gov.br" passes. "desmonte.detran.sp.gov.br.example.com" fails, because
     * the suffix must end the host. "example.com/desmonte.detran.sp.gov.br" fails, because its
     * host is example.com. Locale.ROOT keeps lowercasing independent of the device language.
     */
    private static boolean isDesmonteUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("desmonte.detran.sp.gov.br") || host.endsWith(".desmonte.detran.sp.gov.br");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_pecas_veiculo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dialogHelper = new DialogHelper();

        this.scanButton = findViewById(R.id.scan_button);

        TextView resumoText = findViewById(R.id.text_resumo);
        resumoText.setText(Html.fromHtml(getString(R.string.pecas_usadas_resumo)));

        this.scanButton.setOnClickListener(new ButtonClickListener(19, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_with_information, menu);

        // Hides the second item of menu_with_information on this screen.
        if (menu.getItem(1) != null) {
            menu.getItem(1).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // On this screen the item with this id opens the used-parts information page.
            case R.id.action_forgot_password:
                startActivity(new Intent(this, InformativoPecasUsadasActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 125) {
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for CAMERA
                if (perms.get("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    intent.setAction("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                    intent.putExtra("SAVE_HISTORY", false);
                    startActivityForResult(intent, 0);
                } else {
                    // When the platform says a rationale should be shown, the dialog explains the
                    // need and passes both buttons to the confirm listener. Otherwise the user is
                    // told to enable the permission in settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA") ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {

                        ConfirmClickListener confirmListener = new ConfirmClickListener(6, this);
                        this.dialogHelper.getClass();
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(this);
                        alertDialogBuilder.setMessage("Essa permissão é necessária para leitura do QRCode");
                        alertDialogBuilder.setPositiveButton("OK", confirmListener);
                        alertDialogBuilder.setNegativeButton("Cancel", confirmListener);
                        alertDialogBuilder.create().show();
                    } else {
                        this.dialogHelper.getClass();
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(this);
                        alertDialogBuilder.setMessage("Vá até configurações e habilite a permissão");
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.create().show();
                    }
                }
            }
        }
    }
}
