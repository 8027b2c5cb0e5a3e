/*
 * Displays a vehicle's restriction report as a sectioned list and offers three actions: the
 * inspection report (laudo), fine details and sharing a snapshot of the report table. onCreate
 * reads the user, vehicle, search, restriction and laudo from intent extras. It builds the rows in
 * order, records each section header's index in a TreeSet and hands both to DetailAdapter. The
 * laudo button dispatches on the laudo status code. The menu opens RetornoMultas when the search
 * has fines, or shares a bitmap of the table after a WRITE_EXTERNAL_STORAGE check on API 23 and
 * above; onRequestPermissionsResult continues the share once the permission is granted.
 * onRestricaoVeiculoResult, the ResultCallback entry point, opens RestricaoResultado when the code
 * equals DEFAULT_CODE and otherwise shows a no-result dialog.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import B0.DismissListener;


import F0.DetailAdapter;

import util.DialogUtils;

import A1.CpfFormatter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.laudovistoria.LaudoVistoriaActivity;
import br.gov.sp.detran.consultas.model.PesquisaRetricao;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.model.lista1;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;
import br.gov.sp.detran.servicos.task.ResultCallback;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import x0.ConfirmClickListener;
import x0.ItemClickListener;

public class VeiculoProprioRestricaoResultado extends BaseActivity implements ResultCallback,
        View.OnClickListener {

    /**
     * onCreate calls a getter on this for every row, so the id_restricao extra must be present.
     */
    public RestricaoVeiculo restricao;
    /**
     * onRestricaoVeiculoResult treats a codigo equal to this value as success and anything else as
     * no result.
     */
    public static final int DEFAULT_CODE =
    		 0;
    
    public User user;
    public Pesquisa pesquisa;
    public Veiculo veiculo;
    /**
     * The laudo button is wired unconditionally and onClick dereferences this, so the
     * "PARAM_RETORNO_LAUDO_VISTORIA" extra must be present.
     */
    public RetornoLaudoVistoria laudo;

    /**
     * The view whose current on-screen size and drawing become the shared image in
     * captureTableBitmap.
     */
    public TableLayout table;

    /**
     * Its placa and renavam are reset to empty strings when a restriction lookup succeeds.
     */
    public final PesquisaRetricao restricaoSearch = new PesquisaRetricao();

    //region Actions

    public final ConfirmClickListener permissionAction = new ConfirmClickListener(2, this);

    //endregion

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.result_veiculo_laudo_button) {

            // Status 404 and 409 show the server's message, and 200 opens LaudoVistoriaActivity
            // with the vehicle and the laudo; any other status does nothing in this switch.
            switch (laudo.getStatusCode()) {
                case 404: {
                    DialogUtils.showMessage(VeiculoProprioRestricaoResultado.this, laudo.getMensagem());
                    break;
                }
                case 409: {
                    DialogUtils.showMessage(VeiculoProprioRestricaoResultado.this, laudo.getMensagem());
                    break;
                }
                case 200: {

                    Intent intent = new Intent(this, LaudoVistoriaActivity.class);
                    intent.putExtra(getString(R.string.id_veiculo_proprio), veiculo);
                    intent.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", laudo);
                    startActivity(intent);
                    break;

                }
            }

        }

        // This check runs after the switch for every click, whatever the status code, and shows
        // the message when codigo is 99 or 101; getMensagem() must be non-null whenever codigo is
        // non-zero.
        if (laudo.getCodigo() != 0 && !laudo.getMensagem().isEmpty()) {
            if (laudo.getCodigo() == 99 ||
                    laudo.getCodigo() == 101) {
                DialogUtils.showMessage(VeiculoProprioRestricaoResultado.this, laudo.getMensagem());
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculo_proprio_restricao_resultado);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The extra keys come from string resources, so the calling activity must use the same
        // resource strings when it fills the intent.
        user = (User) getIntent().getSerializableExtra(getString(R.string.id_user));
        veiculo = (Veiculo) getIntent().getSerializableExtra(getString(R.string.id_veiculo_proprio));
        pesquisa = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.id_pesquisa));
        restricao = (RestricaoVeiculo) getIntent().getSerializableExtra(getString(R.string.id_restricao));

        NonScrollListView listViewResult = findViewById(R.id.veiculo_proprio_result_list);

        DetailAdapter adapter = new DetailAdapter(1);
        ArrayList<lista1> items = new ArrayList<>();
        adapter.items = items;
        // Positions of the section headers in the list
        TreeSet<Integer> headerPositions = new TreeSet<>();
        adapter.headerPositions = headerPositions;
        adapter.inflater = LayoutInflater.from(this);

        lista1 headerDadosVeiculo = new lista1();
        headerDadosVeiculo.setTitulo("DADOS DO VEÍCULO");
        items.add(headerDadosVeiculo);
        // Header indices are taken as items.size() - 1 right after each add, so they stay correct
        // if rows are inserted earlier. As built here, they are 0, 10, 12, 19, 26 and 29 in a list
        // of 31 rows.
        headerPositions.add(items.size() - 1);
        lista1 itemPlaca = new lista1();
        itemPlaca.setTitulo("Placa:");
        itemPlaca.setDescricao(restricao.getPlaca());
        items.add(itemPlaca);
        lista1 itemRenavam = new lista1();
        itemRenavam.setTitulo("Renavam:");
        itemRenavam.setDescricao(restricao.getNumRenavam());
        items.add(itemRenavam);
        lista1 itemMarca = new lista1();
        itemMarca.setTitulo("Marca:");
        itemMarca.setDescricao(restricao.getMarca());
        items.add(itemMarca);
        lista1 itemCategoria = new lista1();
        itemCategoria.setTitulo("Categ.:");
        itemCategoria.setDescricao(restricao.getCategoria());
        items.add(itemCategoria);
        lista1 itemAnoFabricacao = new lista1();
        itemAnoFabricacao.setTitulo("Ano fab.:");
        itemAnoFabricacao.setDescricao(restricao.getAnoFabricacao());
        items.add(itemAnoFabricacao);
        lista1 itemAnoModelo = new lista1();
        itemAnoModelo.setTitulo("Ano mod.:");
        itemAnoModelo.setDescricao(restricao.getAnoModelo());
        items.add(itemAnoModelo);
        lista1 itemCor = new lista1();
        itemCor.setTitulo("Cor:");
        itemCor.setDescricao(restricao.getCor());
        items.add(itemCor);
        lista1 itemCombustivel = new lista1();
        itemCombustivel.setTitulo("Comb.:");
        itemCombustivel.setDescricao(restricao.getCombustivel());
        items.add(itemCombustivel);
        lista1 itemTipo = new lista1();
        itemTipo.setTitulo("Tipo:");
        itemTipo.setDescricao(restricao.getTipo());
        items.add(itemTipo);
        lista1 headerIpva = new lista1();
        headerIpva.setTitulo("IPVA");
        items.add(headerIpva);
        headerPositions.add(items.size() - 1);
        lista1 itemIpva = new lista1();
        itemIpva.setTitulo("IPVA:");
        itemIpva.setDescricao(restricao.getIpva());
        items.add(itemIpva);
        lista1 headerMultas = new lista1();
        headerMultas.setTitulo("MULTAS");
        items.add(headerMultas);
        headerPositions.add(items.size() - 1);
        lista1 itemMultasCetesb = new lista1();
        itemMultasCetesb.setTitulo("CETESB:");
        itemMultasCetesb.setDescricao(restricao.getMultasCETESB());
        items.add(itemMultasCetesb);
        lista1 itemMultasDer = new lista1();
        itemMultasDer.setTitulo("DER:");
        itemMultasDer.setDescricao(restricao.getMultasDER());
        items.add(itemMultasDer);
        lista1 itemMultasDersa = new lista1();
        itemMultasDersa.setTitulo("DERSA:");
        itemMultasDersa.setDescricao(restricao.getMultasDERSA());
        items.add(itemMultasDersa);
        lista1 itemMultasDetran = new lista1();
        itemMultasDetran.setTitulo("DETRAN:");
        itemMultasDetran.setDescricao(restricao.getMultasDETRAN());
        items.add(itemMultasDetran);
        lista1 itemMultasMunicipal = new lista1();
        itemMultasMunicipal.setTitulo("Municipal:");
        itemMultasMunicipal.setDescricao(restricao.getMultasMUNIC());
        items.add(itemMultasMunicipal);
        lista1 itemMultasPrf = new lista1();
        itemMultasPrf.setTitulo("PRF:");
        itemMultasPrf.setDescricao(restricao.getMultasPRF());
        items.add(itemMultasPrf);
        lista1 headerRestricoes = new lista1();
        headerRestricoes.setTitulo("RESTRIÇÕES");
        items.add(headerRestricoes);
        headerPositions.add(items.size() - 1);
        lista1 itemFurto = new lista1();
        itemFurto.setTitulo("Furto:");
        itemFurto.setDescricao(restricao.getBloqueioFurto());
        items.add(itemFurto);
        lista1 itemTributaria = new lista1();
        itemTributaria.setTitulo("Tributária:");
        itemTributaria.setDescricao(restricao.getRestricaoTributaria());
        items.add(itemTributaria);
        lista1 itemFinanceira = new lista1();
        itemFinanceira.setTitulo("Financeira:");
        itemFinanceira.setDescricao(restricao.getRestricaoFinanceira());
        items.add(itemFinanceira);
        lista1 itemAdministrativa = new lista1();
        itemAdministrativa.setTitulo("Administr.:");
        itemAdministrativa.setDescricao(restricao.getRestricaoADM());
        items.add(itemAdministrativa);
        lista1 itemJudiciaria = new lista1();
        itemJudiciaria.setTitulo("Judiciária:");
        itemJudiciaria.setDescricao(restricao.getRestricaoJudiciaria());
        items.add(itemJudiciaria);
        lista1 itemGuincho = new lista1();
        itemGuincho.setTitulo("Guincho:");
        itemGuincho.setDescricao(restricao.getRegistroGuincho());
        items.add(itemGuincho);
        lista1 headerLicenciamento = new lista1();
        headerLicenciamento.setTitulo("LICENCIAMENTO");
        items.add(headerLicenciamento);
        headerPositions.add(items.size() - 1);
        lista1 itemUltimoLicenciamento = new lista1();
        itemUltimoLicenciamento.setTitulo("Últ. efetuado:");
        // String concatenation turns a null year into the text "EXERCÍCIO null" instead of
        // failing.
        itemUltimoLicenciamento.setDescricao("EXERCÍCIO " + restricao.getAnoLicenciamento());
        items.add(itemUltimoLicenciamento);
        lista1 itemLicenciamentoStatus = new lista1();
        itemLicenciamentoStatus.setTitulo("Status:");
        itemLicenciamentoStatus.setDescricao(restricao.getLicenciamentoStatus());
        items.add(itemLicenciamentoStatus);
        lista1 headerObservacoes = new lista1();
        headerObservacoes.setTitulo("OBSERVAÇÕES");
        items.add(headerObservacoes);
        headerPositions.add(items.size() - 1);
        lista1 itemObs = new lista1();
        itemObs.setTitulo("Obs:");
        itemObs.setDescricao(restricao.getObs());
        items.add(itemObs);

        View footerView = View.inflate(this, R.layout.item_footer, null);
        // The footer is added before setAdapter; ListView on platform versions before 4.4 accepts
        // footers only before an adapter is set.
        listViewResult.addFooterView(footerView);

        listViewResult.setAdapter(adapter);
        // The click listener receives both the list and the adapter, so it can work with the same
        // items and header positions built above.
        listViewResult.setOnItemClickListener(new ItemClickListener(listViewResult, adapter));

        // The laudo is read after the list is built; the button gets this activity as listener
        // regardless of whether the extra existed.
        laudo = (RetornoLaudoVistoria) getIntent().getSerializableExtra("PARAM_RETORNO_LAUDO_VISTORIA");
        AppCompatButton laudoButton = findViewById(R.id.result_veiculo_laudo_button);
        laudoButton.setOnClickListener(this);

        table = findViewById(R.id.veiculo_proprio_result_body);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_veiculo_proprio, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_veiculo_proprio_detail: {
                // Connectivity is checked first; without a network, neither the search nor its
                // fines are inspected.
                if (!CpfFormatter.isNetworkAvailable(VeiculoProprioRestricaoResultado.this)) {

                    CpfFormatter.createDialog(VeiculoProprioRestricaoResultado.this,
                            getString(R.string.id_internet_error),
                            getString(R.string.id_login_invalido), "OK").show();

                } else {

                    Pesquisa pesquisa = VeiculoProprioRestricaoResultado.this.pesquisa;

                    // The fines screen opens only when a search was passed in and it has at least
                    // one fine; getMultas() must be non-null whenever pesquisa is.
                    if (pesquisa != null && pesquisa.getMultas().size() > 0) {

                        Intent intent = new Intent(VeiculoProprioRestricaoResultado.this, RetornoMultas.class);
                        intent.putExtra(getString(R.string.id_user_multas), user);
                        intent.putExtra(getString(R.string.id_pesquisa_multas), this.pesquisa);
                        startActivity(intent);

                    } else {
                        CpfFormatter.createDialog(VeiculoProprioRestricaoResultado.this,
                                getString(R.string.id_alert),
                                getString(R.string.id_login_invalido), "OK").show();
                    }

                }
                return true;
            }
            case R.id.menu_veiculo_proprio_share:
                // Runtime permission checks exist only from API 23 (M); below that, storage
                // permission is granted at install, so the capture runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When this returns false, a permission request is already in flight and the
                    // capture resumes in onRequestPermissionsResult.
                    if (checkStoragePermission()) {
                        captureTableBitmap();
                    }
                } else {
                    captureTableBitmap();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 is the one passed by checkStoragePermission.
        if (requestCode == 1) {

            Map<String, Integer> perms = new HashMap<String, Integer>();

            // Initial
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // A grant triggers the capture. A denial shows a confirmation through
                // permissionAction if Android still allows a rationale. Otherwise, as after a
                // permanent denial, the user is told to enable storage in the settings.
                if ((perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    captureTableBitmap();
                } else {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogUtils.showConfirmation(
                                "Essa permissão é necessária para gerar o compartilhamento. Deseja habilitar?",
                                VeiculoProprioRestricaoResultado.this, permissionAction, permissionAction
                        );
                    } else {
                        DialogUtils.showMessage(
                                VeiculoProprioRestricaoResultado.this,
                                "Vá até as configurações e habilite a permissão de Armazenamento."
                        );
                    }

                }

            }

        }
    }

    @Override
    public final void onRestricaoVeiculoResult(RestricaoVeiculo entity) {
        // On success the search fields are cleared before RestricaoResultado opens with the
        // returned entity.
        if (entity.getCodigo() == DEFAULT_CODE) {
            restricaoSearch.setPlaca("");
            restricaoSearch.setRenavam("");

            Intent intent = new Intent(this, RestricaoResultado.class);
            intent.putExtra(getString(R.string.id_restricao), entity);
            startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(VeiculoProprioRestricaoResultado.this);
            String title = getString(R.string.id_vpropio_consultas);
            builder.setTitle(title);
            builder.setMessage(getString(R.string.nenhum_resultado));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.ok), new DismissListener(8));
            builder.create();
            builder.show();
        }
    }

    public final boolean checkStoragePermission() {

        // PermissionChecker can return a denied or app-op-denied result as well as granted; every
        // value other than granted leads to a request.
        int primaryPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<String>();

        if (primaryPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!permissions.isEmpty()) {
            String[] array =
                    new String[permissions.size()];
            ActivityCompat.requestPermissions(
                    this, permissions.toArray(array),
                    1
            );
            return false;
        }

        return true;

    }

    public final void captureTableBitmap() {

        // The bitmap takes the table's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException when the width or height is 0, so the table has to be laid out
        // before sharing.
        Bitmap bitmap = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the table into the canvas renders its whole view tree into the bitmap, not a
        // capture of the screen.
        table.draw(canvas);

        if (bitmap != null)
            CpfFormatter.shareImage(this, bitmap);

    }

}
