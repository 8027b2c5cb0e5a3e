/*
 * Shows a two-card menu for one of the user's own vehicles and passes the vehicle data it was
 * launched with on to the next screens. onCreate copies the logged user, vehicle, search,
 * restriction and inspection report from the launching intent into fields. openRestricaoResultado
 * and openCrlvDigital later copy those fields into new intents. checkLocationPermissions returns
 * true only when both location permissions are already granted; otherwise it shows a dialog.
 * onRequestPermissionsResult opens CrlvDigitalActivity once either location permission is granted,
 * and onActivityResult checks permissions again after a return with request code 0.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import callbacks.CancelClickListener;
import callbacks.PermissionRequestClickListener;


import util.DialogUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.crlv.CrlvDigitalActivity;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import listeners.CardClickListener;
import listeners.LocationDialogListener;

public class DetalhesMeusVeiculosActivity  extends BaseActivity {

    /**
     * Set only in onCreate; if the launching intent lacks this extra, it stays null and is
     * forwarded as null.
     */
    @Keep
    private User usuarioLogado;
    public Veiculo veiculo;
    public Pesquisa pesquisa;
    public RestricaoVeiculo restricaoVeiculo;
    public RetornoLaudoVistoria retornoLaudoVistoria;

    public CardView cardCrlv;
    public CardView cardRestricao;
    /**
     * onActivityResult compares against the literal 0, which equals this value.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 0;
    /**
     * Passed as both the positive and the negative action of the rationale confirmation in
     * onRequestPermissionsResult.
     */
    public final LocationDialogListener permissionRequestListener = new LocationDialogListener(this, 0);

    /**
     * Action attached to the message that tells the user to enable location in the settings.
     */
    public final LocationDialogListener locationNoticeListener = new LocationDialogListener(this, 1);

    /**
     * Builds the intent for VeiculoProprioRestricaoResultado from the activity's fields, using
     * string-resource keys for four of them. The inspection report is added only when non-null, so
     * the next screen then finds no extra at all rather than a null one.
     */
    public static void openRestricaoResultado(DetalhesMeusVeiculosActivity activity) {
        Intent intent = new Intent(activity, VeiculoProprioRestricaoResultado.class);
        intent.putExtra(activity.getString(R.string.param_restricao_veiculo), activity.restricaoVeiculo);
        intent.putExtra(activity.getString(R.string.param_logged_user), activity.usuarioLogado);
        intent.putExtra(activity.getString(R.string.param_pesquisa), activity.pesquisa);
        intent.putExtra(activity.getString(R.string.param_veiculo), activity.veiculo);
        RetornoLaudoVistoria retornoLaudoVistoria = activity.retornoLaudoVistoria;
        if (retornoLaudoVistoria != null) {
            intent.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", retornoLaudoVistoria);
        }
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_menu_veiculos_proprios);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // An absent extra yields null here without throwing; an extra of a different type would
        // fail the cast.
        this.usuarioLogado = (User) getIntent().getSerializableExtra(getString(R.string.param_logged_user));
        this.veiculo = (Veiculo) getIntent().getSerializableExtra(getString(R.string.param_veiculo));
        this.pesquisa = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa));
        this.restricaoVeiculo = (RestricaoVeiculo) getIntent().getSerializableExtra(getString(R.string.param_restricao_veiculo));
        // This key is a literal rather than a string resource, so it must match the literal used
        // in openRestricaoResultado.
        this.retornoLaudoVistoria = (RetornoLaudoVistoria) getIntent().getSerializableExtra("PARAM_RETORNO_LAUDO_VISTORIA");

        this.cardCrlv = findViewById(R.id.card_meus_veiculos_proprios_crlv);
        this.cardRestricao = findViewById(R.id.card_meus_veiculos_proprios_restricao);

        // Both cards use the same listener class with this activity; they differ only in the int
        // passed.
        cardCrlv.setOnClickListener(new CardClickListener(this, 0));
        cardRestricao.setOnClickListener(new CardClickListener(this, 1));
    }

    /**
     * Collects each location permission that is not yet granted. If none are missing, it returns
     * true with no UI. Otherwise it shows a dialog whose Permitir button gets the missing list and
     * returns false at once, so callers must not go on. Example: coarse granted and fine denied
     * leaves only fine in the list, shows the dialog and returns false.
     */
    public final boolean checkLocationPermissions() {
        int ACL = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int AFL = PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        ArrayList<String> permissions = new ArrayList<>();

        if (ACL != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (AFL != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!permissions.isEmpty()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Localização");
            alertBuilder.setMessage("Para a segurança desta solicitação, é necessário ativar as permissões de localização.");
            alertBuilder.setPositiveButton("Permitir", new PermissionRequestClickListener(this, permissions, 3));
            alertBuilder.setNegativeButton("Negar", new CancelClickListener(3, this));
            alertBuilder.create().show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning with request code 0, the permissions are checked again, and the dialog
        // reappears if any is still missing.
        if (requestCode == 0)
            checkLocationPermissions();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; any other code leaves the screen unchanged.
        switch (requestCode) {
            case 1:
                // Both permissions start as granted, so a permission left out of this request
                // counts as granted. Example: only fine is requested and denied, coarse keeps its
                // default, and the CRLV opens.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // An empty grantResults does nothing. The loop indexes grantResults by the
                // positions of permissions, so both arrays must have the same length.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Basta uma das permissões de localização concedida para abrir o CRLV digital.
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // If a rationale may still be shown for either permission, the user is
                        // asked again through a confirmation whose two actions both go to
                        // permissionRequestListener. Otherwise the user is sent a message pointing
                        // to the settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            DialogUtils.showConfirmation("Para a segurança desta solicitação," +
                                            " é necessário ativar as permissões de localização. Deseja habilitar?",
                                    this, permissionRequestListener, permissionRequestListener);

                        } else {
                            DialogUtils.showMessageWithAction("Vá até as configurações e habilite a permissão de localização.",
                                    this, locationNoticeListener);
                        }
                    } else {
                        openCrlvDigital();
                    }
                }
                break;
        }
    }

    /**
     * Forwards only the vehicle, user and search; the restriction and inspection report are not
     * passed to the CRLV screen.
     */
    public final void openCrlvDigital() {
        Intent crlvDigitalActivity = new Intent(this, CrlvDigitalActivity.class);
        crlvDigitalActivity.putExtra(getString(R.string.param_veiculo), this.veiculo);
        crlvDigitalActivity.putExtra(getString(R.string.param_logged_user), this.usuarioLogado);
        crlvDigitalActivity.putExtra(getString(R.string.param_pesquisa), this.pesquisa);
        startActivity(crlvDigitalActivity);
    }

}
