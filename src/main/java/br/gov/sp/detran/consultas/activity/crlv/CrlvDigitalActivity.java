/*
 * Shows the logged-in user's CPF/CNPJ and the vehicle plate, fills in the mobile number that a
 * CadastroPortalTask result carries, and, once location is available, starts PdfFetchTask with
 * CPF/CNPJ, area code, phone and coordinates. onCreate reads Veiculo and User from the intent and
 * starts the task; a code 200 in onPesquisarUsuarioPortal stores the telefone and ddd fields that
 * getLocationAndSend later sends. Location access runs through checkLocationPermissions, then
 * onRequestPermissionsResult for request code 1, then getLocationAndSend; onActivityResult with
 * request code 0 re-enters the check. Server replies arrive as integer codes 200, 99, 400 and 409,
 * and a null reply or any other code is ignored.
 */
package br.gov.sp.detran.consultas.activity.crlv;

import androidx.appcompat.app.AlertDialog;

import listener.ClickListener;
import listener.DialogActionListener;
import listener.DismissListener;
import listener.NegativeListener;
import listener.PermissionOkListener;


import util.DialogUtils;
import util.LocationHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.model.crlv.RetornoGerarSmsCrlv;
import br.gov.sp.detran.servicos.task.cadastroportal.AuthCompleteListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.crlv.GerarSmsListener;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class CrlvDigitalActivity extends AppCompatActivity implements AuthCompleteListener, GerarSmsListener {

    public Veiculo veiculo;
    /**
     * Set from the intent in onCreate and dereferenced there at once, so the intent must carry a
     * User under PARAM_USUARIO; it is read again for both background tasks.
     */
    @Keep
    private User usuarioLogado;
    public TextView cpfCnpjText;
    public TextView placaText;
    public TextView telefoneText;
    public TextView ajudaText;
    public AppCompatButton enviarButton;
    /**
     * telefone and ddd stay null until onPesquisarUsuarioPortal gets code 200, and
     * getLocationAndSend passes them on as they are, null included.
     */
    public String telefone;
    public String ddd;
    public String telefoneFormatado;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    /**
     * Latitude and longitude joined by a comma, set only in getLocationAndSend just before
     * PdfFetchTask starts.
     */
    public String localizacao;

    /**
     * The three listeners differ only in the integer passed: mensagemListener serves the code 99
     * dialogs of both server callbacks, permissaoListener both buttons of the rationale
     * confirmation, and configuracaoListener the go-to-settings message.
     */
    public final DialogActionListener mensagemListener = new DialogActionListener(this, 0);
    public final DialogActionListener permissaoListener = new DialogActionListener(this, 1);
    public final DialogActionListener configuracaoListener = new DialogActionListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crlv_digital);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Veiculo and User are used below without a null check, so both extras must be present.
        veiculo = (Veiculo) getIntent().getSerializableExtra(getString(R.string.PARAM_VEICULO));
        usuarioLogado = (User) getIntent().getSerializableExtra(getString(R.string.PARAM_USUARIO));
        Pesquisa pesquisa = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.PARAM_PESQUISA));

        cpfCnpjText = findViewById(R.id.cpf_cnpj_text);
        placaText = findViewById(R.id.placa_text);
        telefoneText = findViewById(R.id.telefone_text);
        ajudaText = findViewById(R.id.ajuda_text);
        enviarButton = findViewById(R.id.botao);

        // Formats the first 11 characters in CPF style, e.g. 12345678901 becomes 123.456.789-01;
        // fewer than 11 characters throw StringIndexOutOfBoundsException, and characters past the
        // 11th are not shown.
        cpfCnpjText.setText(usuarioLogado.getCpfCnpj().substring(0, 3)
                + "." + usuarioLogado.getCpfCnpj().substring(3, 6)
                + "." + usuarioLogado.getCpfCnpj().substring(6, 9)
                + "-" + usuarioLogado.getCpfCnpj().substring(9, 11));

        // Needs at least 7 characters: ABC1234 becomes ABC-1234, and anything after the 7th is
        // dropped.
        placaText.setText(veiculo.getPlaca().substring(0, 3)
                + "-" + veiculo.getPlaca().substring(3, 7));

        // The activity implements AuthCompleteListener and is passed in with 10;
        // onPesquisarUsuarioPortal is the override that stores the phone fields later sent.
        CadastroPortalTask task = new CadastroPortalTask(this, 10);
        task.execute(usuarioLogado.getCpfCnpj());

        // The two ClickListener instances differ only in the integer: 0 for the help text, 1 for
        // the send button.
        ajudaText.setOnClickListener(new ClickListener(this, 0));
        enviarButton.setOnClickListener(new ClickListener(this, 1));
    }

    @Override
    public final void onPesquisarUsuarioPortal(PesquisarUsuarioPortal result) {
        // A null result or a code other than 200, 99, 400 and 409 leaves the screen unchanged.
        if (result != null) {
            switch (result.getCodigo()) {
                case 200:
                    telefone = result.getTelefoneCelular();
                    ddd = result.getCodigoAreaCelular();
                    // Example: area code 11 and number 987654321 display as (11) 987654321; the
                    // raw parts are kept separately because PdfFetchTask takes them as two
                    // arguments.
                    telefoneFormatado = "(" + result.getCodigoAreaCelular() + ")"
                            + " " + result.getTelefoneCelular();
                    telefoneText.setText(telefoneFormatado);
                    break;
                case 99:
                    DialogUtils.showMessageWithAction(result.getMensagem(),
                            CrlvDigitalActivity.this,
                            mensagemListener);
                    break;
                case 400:
                    // For 400 and 409 the text comes from the first entry of getMsg(), so that
                    // list must hold at least one element.
                    DialogUtils.showMessage(CrlvDigitalActivity.this, result.getMsg().get(0).getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(CrlvDigitalActivity.this, result.getMsg().get(0).getMensagem());
                    break;
            }
        }
    }

    @Override
    public final void onGerarSmsResult(RetornoGerarSmsCrlv result) {
        if (result != null) {
            switch (result.getCodigo()) {
                case 200:
                    // Code 200 builds a custom dialog from dialog_crlv_celular_errado, wires its
                    // okbutton to ClickListener with 2, and keeps the dialog in the dialog field,
                    // replacing any earlier one.
                    dialogBuilder = new AlertDialog.Builder(this);
                    View v = getLayoutInflater().inflate(getResources().getLayout(R.layout.dialog_crlv_celular_errado), null);
                    v.findViewById(R.id.okbutton).setOnClickListener(new ClickListener(this, 2));
                    dialogBuilder.setView(v);
                    dialog = dialogBuilder.create();
                    dialog.show();
                    break;
                case 99:
                    DialogUtils.showMessageWithAction(result.getMensagem(),
                            CrlvDigitalActivity.this,
                            mensagemListener);
                    break;
                case 400:
                    // Unlike onPesquisarUsuarioPortal, 400 and 409 here read getMensagem()
                    // directly rather than the getMsg() list.
                    DialogUtils.showMessage(CrlvDigitalActivity.this, result.getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(CrlvDigitalActivity.this, result.getMensagem());
                    break;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crlv, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the screen; the info item opens InfoCrlvActivity without extras.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.item_info:
                Intent intent = new Intent(this, InfoCrlvActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 re-runs the permission check when a started activity returns, whatever
        // resultCode is; the boolean it returns is not used here.
        if (requestCode == 0) {
            checkLocationPermissions();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        // Only request code 1 is handled; any other code does nothing.
        if (paramInt == 1) {

            // Both permissions start as granted so that one left out of the request counts as
            // granted; e.g. if only FINE was requested and denied, COARSE stays granted and
            // getLocationAndSend still runs.
            HashMap<String, Integer> permissionsResult = new HashMap<>();
            permissionsResult.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            permissionsResult.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            // An empty result array, which Android delivers when the request is interrupted,
            // leaves everything as is.
            if (paramArrayOfInt.length > 0) {

                for (int i = 0; i < paramArrayOfString.length; i++) {
                    permissionsResult.put(paramArrayOfString[i], paramArrayOfInt[i]);
                }

                boolean coarseLocationPermission = permissionsResult.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean fineLocationPermission = permissionsResult.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                // Sending proceeds when at least one of the two is granted; only when both are
                // denied does it ask again or point to settings.
                if (!coarseLocationPermission && !fineLocationPermission) {
                    // The rationale check is true after an earlier denial without "don't ask
                    // again", so a confirmation is offered; otherwise the system will not prompt
                    // again and only the settings message remains.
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
     * Returns true only when both location permissions are already held, doing nothing else;
     * otherwise it lists just the missing ones, shows a dialog whose Permitir button gets that
     * list through PermissionOkListener, and returns false.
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
                    new PermissionOkListener(this, listPermissionsNeeded, 0));
            builder.setNegativeButton("Negar", new NegativeListener(0, this));
            AlertDialog dialog = builder.create();
            dialog.show();

            return false;
        }

        return true;
    }

    /**
     * A new LocationHelper is created on each call and removed from its LocationManager's updates
     * before getLocation is read.
     */
    public final void getLocationAndSend() {
        LocationHelper locationHelper = new LocationHelper(this);
        LocationManager locationManager = locationHelper.locationManager;
        if (locationManager != null) {
            locationManager.removeUpdates(locationHelper);
        }
        Location location = locationHelper.getLocation();
        // A null location sends nothing; the warning's positive button uses DialogActionListener
        // with 3 and its negative button DismissListener with 0.
        if (location == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Aviso");
            builder.setMessage("Não foi possível obter a localização. Habilite a localizacao e tente novamente.");
            builder.setPositiveButton("Ir para as configurações",
                    new DialogActionListener(this, 3));
            builder.setNegativeButton("Fechar", new DismissListener(0));
            builder.create();
            builder.show();

        } else {
            // Uses Java's default double formatting, e.g. -23.5 and -46.6 give -23.5,-46.6.
            localizacao = location.getLatitude() + "," + location.getLongitude();
            // The activity fills both constructor slots; the arguments go in the order CPF/CNPJ,
            // area code, phone number, coordinates.
            PdfFetchTask task = new PdfFetchTask(this, this);
            task.execute(
                    usuarioLogado.getCpfCnpj(),
                    ddd,
                    telefone,
                    localizacao
            );
        }
    }

}
