/*
 * Asks for the SMS code sent to the user's mobile and, when onTokenValidado reports a valid token,
 * opens ExibirPdfCrlvActivity with the vehicle, user and typed token. onCreate reads User, Veiculo
 * and three phone strings from the intent and wires the confirm button and resend text to
 * SmsClickListener. Location access runs through checkLocationPermissions, then
 * onRequestPermissionsResult for request code 1, then getLocationAndSend, which starts
 * PdfFetchTask with CPF/CNPJ, ddd, celular and coordinates. onGerarSmsResult has no code 200
 * branch, so a successful send shows nothing and only codes 99, 400 and 409 produce a message.
 */
package br.gov.sp.detran.consultas.activity.crlv;

import androidx.appcompat.app.AlertDialog;

import listener.DismissListener;
import listener.NegativeListener;
import listener.PermissionDialogListener;
import listener.PermissionOkListener;
import listener.SmsClickListener;


import util.DialogUtils;
import util.LocationHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.crlv.RetornoGerarSmsCrlv;
import br.gov.sp.detran.servicos.model.crlv.RetornoValidarTokenCrlv;
import br.gov.sp.detran.servicos.task.crlv.GerarSmsListener;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;
import br.gov.sp.detran.servicos.task.crlv.TokenValidationListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class EnviaCodigoSMS extends AppCompatActivity implements TokenValidationListener, GerarSmsListener {

    public Veiculo veiculo;
    @Keep
    private User usuarioLogado;
    /**
     * celularCompleto is only displayed; ddd and celular are the parts sent to PdfFetchTask.
     */
    public String celularCompleto;
    public String celular;
    public String ddd;
    public TextView mensagemText;
    public TextView reenviarText;
    public EditText tokenInput;
    /**
     * Latitude,longitude string, set only by getLocationAndSend.
     */
    public String localizacao;

    public AppCompatButton confirmarButton;
    /**
     * The listeners differ only in the integer: 0 for both buttons of the rationale confirmation,
     * 1 for the settings message; 2 is created inline when no location is available.
     */
    public final PermissionDialogListener permissaoListener = new PermissionDialogListener(this, 0);
    public final PermissionDialogListener configuracaoListener = new PermissionDialogListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envia_codigo_sms);

        mensagemText = findViewById(R.id.mensagem_text);
        tokenInput = findViewById(R.id.token_input);
        confirmarButton = findViewById(R.id.botao);
        reenviarText = findViewById(R.id.reenviar_text);

        // User and Veiculo are not null-checked here; User is dereferenced in getLocationAndSend,
        // and both are forwarded on a valid token.
        usuarioLogado = (User) getIntent().getSerializableExtra(getString(R.string.PARAM_USUARIO));
        veiculo = (Veiculo) getIntent().getSerializableExtra(getString(R.string.PARAM_VEICULO));

        // These three use literal keys rather than resource strings, and each is null if the extra
        // is absent.
        celularCompleto = getIntent().getStringExtra("PARAM_CELULAR_COMPLETO");
        ddd = getIntent().getStringExtra("PARAM_DDD");
        celular = getIntent().getStringExtra("PARAM_CELULAR");

        // The phone is appended after a space; a missing extra shows as the word null.
        mensagemText.setText(getResources().getString(R.string.texto_dialog_sucesso_envio_sms) + " " + celularCompleto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Confirm and resend share SmsClickListener and differ only in the integer: 0 and 1.
        confirmarButton.setOnClickListener(new SmsClickListener(this, 0));
        reenviarText.setOnClickListener(new SmsClickListener(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 re-runs the check when a started activity returns, regardless of
        // resultCode; its boolean is not used here.
        if (requestCode == 0) {
            checkLocationPermissions();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        // Only request code 1 is handled; other codes do nothing.
        if (paramInt == 1) {

            // Both start as granted so a permission left out of the request counts as granted;
            // e.g. if only FINE was requested and denied, COARSE stays granted and sending goes
            // ahead.
            HashMap<String, Integer> permissionsResult = new HashMap<>();
            permissionsResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            permissionsResult.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            // An empty result array, delivered when the request is interrupted, changes nothing.
            if (paramArrayOfInt.length > 0) {

                for (int i = 0; i < paramArrayOfString.length; i++) {
                    permissionsResult.put(paramArrayOfString[i], paramArrayOfInt[i]);
                }

                boolean coarseLocationPermission = permissionsResult.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean fineLocationPermission = permissionsResult.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                // Sending proceeds if either permission is granted; only a double denial leads to
                // the dialogs.
                if (!coarseLocationPermission && !fineLocationPermission) {
                    // True after an earlier denial without "don't ask again", so a confirmation is
                    // offered; otherwise only the settings message is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                        DialogUtils.showConfirmation(
                                "Para a segurança desta solicitação, é necessário ativar as permissões de localização. Deseja habilitar?",
                                this,
                                permissaoListener,
                                permissaoListener
                        );

                    } else {
                        DialogUtils.showMessageWithAction(
                                "Vá até as configurações e habilite a permissão de localização.",
                                this,
                                configuracaoListener
                        );
                    }
                } else {
                    getLocationAndSend();
                }
            }
        }
    }

    /**
     * Only code 200 with isTokenValido() leads on; a 200 with an invalid token shows a fixed
     * message, 99, 400 and 409 show the server's text, and other codes or null do nothing.
     */
    public final void onTokenValidado(RetornoValidarTokenCrlv result) {
        if (result != null) {
            switch (result.getCodigo()) {
                case 200:

                    if (result.isTokenValido()) {
                        Intent intent = new Intent(EnviaCodigoSMS.this, ExibirPdfCrlvActivity.class);
                        intent.putExtra(getString(R.string.PARAM_VEICULO), veiculo);
                        intent.putExtra(getString(R.string.PARAM_USUARIO), usuarioLogado);
                        // The token is read from the input when the result arrives, so any edit
                        // made while validation ran is what gets forwarded.
                        intent.putExtra("PARAM_TOKEN", tokenInput.getText().toString());
                        startActivity(intent);
                    } else {
                        DialogUtils.showMessage(
                                EnviaCodigoSMS.this,
                                "Token inválido."
                        );
                    }

                    break;
                case 99:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
                case 400:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
                case 409:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
            }
        }
    }

    @Override
    public final void onGerarSmsResult(RetornoGerarSmsCrlv result) {
        // Success and unknown codes produce no feedback; only 99, 400 and 409 show the server
        // message.
        if (result != null) {
            switch (result.getCodigo()) {
                case 99:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
                case 400:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
                case 409:
                    DialogUtils.showMessage(
                            EnviaCodigoSMS.this,
                            result.getMensagem()
                    );
                    break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only Up navigation is handled here; it finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * True only if both permissions are held; otherwise it lists the missing ones, shows a dialog
     * whose listeners get 1, and returns false.
     */
    public final boolean checkLocationPermissions() {
        int locationCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> listPermissionsNeeded = new ArrayList<>();

        if (locationCoarse != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (locationFine != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Localização");
            builder.setMessage("Para a segurança desta solicitação, é necessário ativar as permissões de localização.");
            builder.setPositiveButton("Permitir",
                    new PermissionOkListener(this, listPermissionsNeeded, 1));
            builder.setNegativeButton("Negar", new NegativeListener(1, this));

            AlertDialog dialog = builder.create();
            dialog.show();

            return false;
        }

        return true;
    }

    /**
     * A fresh LocationHelper is created per call and removed from its LocationManager's updates
     * before getLocation is read.
     */
    public final void getLocationAndSend() {
        LocationHelper locationHelper = new LocationHelper(this);
        LocationManager locationManager = locationHelper.locationManager;
        if (locationManager != null) {
            locationManager.removeUpdates(locationHelper);
        }
        Location location = locationHelper.getLocation();
        // Without a location nothing is sent; the warning offers settings through
        // PermissionDialogListener with 2 or closing through DismissListener with 1.
        if (location == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Aviso");
            builder.setMessage("Não foi possível obter a localização. Habilite a localizacao e tente novamente.");
            builder.setPositiveButton("Ir para as configurações",
                    new PermissionDialogListener(this, 2));
            builder.setNegativeButton("Fechar", new DismissListener(1));
            builder.create();
            builder.show();
        } else {
            // Default double formatting, e.g. -23.5 and -46.6 give -23.5,-46.6.
            localizacao = location.getLatitude() + "," + location.getLongitude();
            // Sends ddd and celular from the intent, not celularCompleto; this activity fills both
            // constructor slots.
            PdfFetchTask task = new PdfFetchTask(this, this);
            task.execute(
                    usuarioLogado.getCpfCnpj(),
                    ddd,
                    celular,
                    localizacao
            );
        }
    }

}
