/*
 * Shows a vehicle document PDF. onCreate reads the logged user, the selected vehicle and a token
 * from the intent, then starts a PdfFetchTask with this activity as its callback while a
 * non-cancelable progress dialog is shown. handlePdfResponse takes a RetornoPdfCrlv. On code 200
 * it keeps the Base64 payload in pdfBase64 and renders the decoded bytes in pdfView; other codes
 * open dialogs. sharePdf writes pdfBase64 to disk through savePdfFile once, caches the result in
 * pdfFile, and sends it through a FileProvider URI, so pdfBase64 must already be set when sharing
 * is reached.
 */
package br.gov.sp.detran.consultas.activity.crlv;

import listeners.ButtonClickListener;
import listeners.IndexedClickListener;

import Z0.DialogHelper;
import util.DialogUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.graphics.Color;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.crlv.RetornoPdfCrlv;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;

import base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdfsource.PdfConfigurator;

import androidx.core.app.ActivityCompat;

import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import pdfloader.PdfLoader;

import runnables.PdfHideRunnable;

import scrollhandle.PdfScrollHandle;

public class ExibirPdfCrlvActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    public String token;
    /**
     * Null until sharePdf first writes the file. Later shares reuse this same file instead of
     * writing a new timestamped copy.
     */
    public File pdfFile = null;
    /**
     * Set only on a 200 response with a non-empty payload. While it is null, savePdfFile writes
     * nothing and returns a path that may not exist.
     */
    public String pdfBase64;
    public Button shareButton;
    public PDFView pdfView;
    /**
     * The three listeners differ only in the index passed with this activity. The error dialogs
     * use dismissListener, the permission rationale uses retryPermissionListener, and the
     * go-to-settings message uses settingsListener.
     */
    public final IndexedClickListener dismissListener = new IndexedClickListener(this, 0);
    public final IndexedClickListener retryPermissionListener = new IndexedClickListener(this, 1);
    public final IndexedClickListener settingsListener = new IndexedClickListener(this, 2);
    @Keep
    private User usuarioLogado;
    public Veiculo vehicle;


    // Decodes the Base64 PDF into a timestamped file under external storage.
    public static File savePdfFile(ExibirPdfCrlvActivity exibirPdfCrlvActivity, String pdfBase64) throws IOException {
        String root = Environment.getExternalStorageDirectory().toString();
        // The folder is the external storage root, then the app name, then Doc. The mkdirs result
        // is ignored, so a missing folder surfaces later as an IOException when the
        // FileOutputStream is opened.
        File myDir = new File(root + "/" + exibirPdfCrlvActivity.getResources().getString(R.string.app_name) + "/Doc");
        myDir.mkdirs();
        String fileName = exibirPdfCrlvActivity.getResources().getString(R.string.app_name);
        Date now = new Date();
        // The pattern gives 14 digits in the order day, month, year, hour, minute, second. For
        // example, a save at 14:05:09 gives a name ending in 140509.pdf. Two saves within the same
        // second get the same name, and the second overwrites the first because append is false.
        String pattern = "ddMMyyyyHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = sdf.format(now);
        String nameFile = fileName + "_" + date + ".pdf";

        File file = new File(myDir, nameFile);

        if (pdfBase64 != null) {
            FileOutputStream fOut = null;
            try {
                byte[] pdfAsBytes = Base64.decode(pdfBase64, Base64.DEFAULT);
                fOut = new FileOutputStream(file, false);
                fOut.write(pdfAsBytes);
                fOut.flush();
            } finally {
                // The stream is closed even when the write throws, and the exception still
                // propagates to the caller. If decode throws, fOut is still null and nothing is
                // closed.
                if (fOut != null) {
                    fOut.close();
                }
            }
        }
        return file;
    }

    public final void sharePdf() {
        try {
            // After the permission prompt the file has not been written yet.
            if (pdfFile == null) {
                pdfFile = savePdfFile(this, pdfBase64);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_SUBJECT, "CRLV");
            // The authority is the package name plus .fileprovider and must match the provider the
            // app declares. getUriForFile throws for a file outside that provider's configured
            // paths, which lands in the catch below.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pdfFile));
            // Lets the receiving app read the content URI without holding a storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started with request code 1, while onActivityResult acts only on code 0.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Any failure, including an IOException from savePdfFile, ends in the same generic
            // message dialog.
            DialogUtils.showMessage(this, "Não foi possível compartilhar o PDF.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 re-runs the storage permission check. The result code and the returned data are
        // not inspected.
        if (requestCode == 0) {
            checkWriteStoragePermission();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exibir_pdf_crlv_activity);

        this.pdfView = findViewById(R.id.pdfview);
        this.shareButton = findViewById(R.id.share_button);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.usuarioLogado = (User) getIntent().getSerializableExtra(getString(R.string.tag_extra_usuario_logado));
        this.vehicle = (Veiculo) getIntent().getSerializableExtra(getString(R.string.tag_extra_vehicle_selected));
        this.token = getIntent().getStringExtra("PARAM_TOKEN");

        // The task's fields are assigned directly, and the progress dialog is shown before the
        // request starts.
        PdfFetchTask pdfFetchTask = new PdfFetchTask(1);
        pdfFetchTask.context = this;
        pdfFetchTask.callback = this;
        pdfFetchTask.dialogHelper = new DialogHelper();
        pdfFetchTask.progressDialog = new ProgressDialog(this);
        pdfFetchTask.progressDialog.setMessage("Aguarde, buscando pdf!");
        pdfFetchTask.progressDialog.setIndeterminate(true);
        pdfFetchTask.progressDialog.setCancelable(false);
        pdfFetchTask.progressDialog.show();
        // The arguments in order are the user's CPF/CNPJ, the vehicle's RENAVAM and plate, the
        // intent token and the user's token. Both usuarioLogado and vehicle must be present in the
        // intent extras, or this line throws a NullPointerException.
        pdfFetchTask.execute(usuarioLogado.getCpfCnpj(), this.vehicle.getRenavam(), this.vehicle.getPlaca(), this.token, usuarioLogado.getToken());
        this.shareButton.setOnClickListener(new ButtonClickListener(0, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1, the code that checkWriteStoragePermission uses.
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Pre-seeding the key means the get below never returns null, even when the permission
            // is absent from the arrays.
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
            // An empty result array, as from an interrupted request, leads to no action.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // If granted, sharing proceeds at once. If Android asks for a rationale, a
                // confirmation dialog is shown with retryPermissionListener on both buttons.
                // Otherwise a message sends the user to the system settings.
                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE").intValue() == PackageManager.PERMISSION_GRANTED) {
                    sharePdf();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    DialogUtils.showConfirmation("Essa permissão é necessária para gerar o compartilhamento. Deseja habilitar?", this, this.retryPermissionListener, this.retryPermissionListener);
                } else {
                    DialogUtils.showMessageWithAction("Vá até as configurações e habilite a permissão de Armazenamento.", this, this.settingsListener);
                }
            }
        }
    }

    /**
     * Returns true when the permission is already held. Otherwise it requests the permission with
     * code 1 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public final boolean checkWriteStoragePermission() {
        int writeExternalStoragePermission = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> listPermissionsNeeded = new ArrayList<>();
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (writeExternalStoragePermission != 0) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        return false;
    }

    public final void handlePdfResponse(RetornoPdfCrlv retornoPdfCrlv) {
        // A null response shows nothing.
        if (retornoPdfCrlv != null) {
            switch (retornoPdfCrlv.getCodigo()) {
                case 200:
                    // A 200 response with a null or empty payload still counts as a failure and
                    // shows a message using the dismiss listener.
                    if (retornoPdfCrlv.getPdfBase64() == null || retornoPdfCrlv.getPdfBase64().isEmpty()) {
                        DialogUtils.showMessageWithAction("Nenhum PDF encontrado.", this, this.dismissListener);
                        return;
                    }
                    this.pdfBase64 = retornoPdfCrlv.getPdfBase64();
                    // The same decoding as savePdfFile's.
                    byte[] pdfBytes = Base64.decode(this.pdfBase64, Base64.DEFAULT);
                    PdfConfigurator pdfSource = new PdfConfigurator(6, false);
                    pdfSource.bytes = pdfBytes;
                    PdfLoader pdfLoader = new PdfLoader(this.pdfView, pdfSource);
                    pdfLoader.enabled = true;
                    // Page indicator shown while scrolling through the document
                    PdfScrollHandle scrollHandle = new PdfScrollHandle(this);
                    scrollHandle.handleOffset = 0.0F;
                    scrollHandle.handler = new Handler();
                    scrollHandle.hideRunnable = new PdfHideRunnable(2, scrollHandle);
                    scrollHandle.context = this;
                    scrollHandle.textView = new TextView(this);
                    // The scroll handle starts invisible and is given its own Handler and
                    // PdfHideRunnable.
                    scrollHandle.setVisibility(View.INVISIBLE);
                    scrollHandle.setTextColor(Color.BLACK);
                    scrollHandle.setTextSize(16);
                    pdfLoader.scrollHandle = scrollHandle;
                    // The scroll handle is attached before load is called, so the loader already
                    // holds it at load time.
                    pdfLoader.load();
                    return;
                // Codes 400 and 409 show the server message in a plain dialog. Codes 99 and 500
                // show it with the dismiss listener, and any other code is ignored.
                case 400:
                case 409:
                    DialogUtils.showMessage(this, retornoPdfCrlv.getMensagem());
                    return;
                case 99:
                case 500:
                    DialogUtils.showMessageWithAction(retornoPdfCrlv.getMensagem(), this, this.dismissListener);
                    return;
                default:
                    return;
            }
        }
    }
}
