/*
 * Shows the result of a vehicle restriction lookup received through the launching Intent. For a
 * plate-and-Renavam search it builds a sectioned list; for a plate-only search it shows a regular
 * or theft status banner over a short vehicle list. onCreate fills the items and section header
 * positions the adapter reads, adds a footer and keeps the vehicle and inspection report extras
 * that onClick later uses to open the report screen or show its message. Sharing runs through
 * hasStoragePermission, onRequestPermissionsResult and shareCapture, which draws the content view
 * into a bitmap and passes it on.
 */
package br.gov.sp.detran.consultas.activity;

import A0.ActionListener;

import F0.ResultadoAdapter;

import Z0.DialogHelper;
import util.DialogUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import B0.ButtonClickListener;

import A1.CpfFormatter;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.laudovistoria.LaudoVistoriaActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.model.lista1;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

import base.BaseActivity;
import c.ResultadoItemClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

public class RestricaoResultado extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public LinearLayout captureArea;
    /**
     * Read from the Intent in onCreate and used by nearly every later step there, so the extra
     * must be present before any list or banner is built.
     */
    public RestricaoVeiculo restricao;
    public LinearLayout layoutPrimary;
    public LinearLayout layoutSecondary;
    public LinearLayout layoutRegular;
    public LinearLayout layoutDetalhe;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView statusDetailText;
    /**
     * Set together with retornoLaudo only when both extras arrive; when either is missing the
     * report button is hidden, so onClick is not reached from it.
     */
    public Veiculo vehicle;
    public RetornoLaudoVistoria retornoLaudo;
    public NonScrollListView resultList;
    /**
     * Passed as both the confirm and the cancel callback of the rationale dialog in
     * onRequestPermissionsResult.
     */
    public final ActionListener storagePermissionAction = new ActionListener(24, this);
    public AppCompatButton laudoButton;

    @Override
    public void onClick(View v) {
        // Status 200 opens the report screen with the same two extras this activity received; 404
        // and 409 only show the server message, and any other status does nothing here.
        if (v.getId() == R.id.button_laudo) {
            switch (retornoLaudo.getStatusCode()) {
                case 200:
                    final Intent laudoVistorIntent = new Intent(this, LaudoVistoriaActivity.class);
                    laudoVistorIntent.putExtra(getString(R.string.key_veiculo_resultado_selecionado), vehicle);
                    laudoVistorIntent.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", retornoLaudo);
                    startActivity(laudoVistorIntent);
                    break;
                case 404:
                    DialogUtils.showMessage(this, retornoLaudo.getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(this, retornoLaudo.getMensagem());
                    break;
            }
        }

        // Independently of the status switch, codes 99 and 101 with a non-empty message also show
        // that message; the codigo != 0 test is already implied by the 99/101 test.
        if (retornoLaudo.getCodigo() != 0 && !retornoLaudo.getMensagem().isEmpty() && (retornoLaudo.getCodigo() == 99 || retornoLaudo.getCodigo() == 101))
            DialogUtils.showMessage(this, retornoLaudo.getMensagem());


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restricao_resultado);
        // Toolbar will manage the action bar for us.
        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A tipoPesquisa of 0 marks the plate-and-Renavam search; otherwise a codRouboFurto of "0"
        // marks a regular plate and any other code a theft or robbery record, and the same
        // three-way split drives the screen name tracked below.
        restricao = (RestricaoVeiculo) getIntent().getSerializableExtra(getString(R.string.key_pesquisado));
        layoutPrimary = findViewById(R.id.layout_primary_no_container);
        layoutSecondary = findViewById(R.id.layout_secondary_no_container);
        layoutRegular = findViewById(R.id.layout_regular);
        layoutDetalhe = findViewById(R.id.layout_detalhe);
        statusIcon = findViewById(R.id.status_icon);
        statusText = findViewById(R.id.status_text);
        statusDetailText = findViewById(R.id.status_detail_text);
        resultList = findViewById(R.id.list);
        Object lock = DialogHelper.lock;
        if (restricao.getTipoPesquisa() == 0) { //PLACA RENAVAN
            DialogHelper.trackScreen(RestricaoResultado.this, "Outros Veiculos - Placa e Renavam", (ConsultasDetranApplication) getApplication());
        } else if (restricao.getCodRouboFurto().equals("0")) { // PLACA
            DialogHelper.trackScreen(RestricaoResultado.this, "Outros Veiculos - Placa Regular", (ConsultasDetranApplication) getApplication());
        } else {
            DialogHelper.trackScreen(RestricaoResultado.this, "Outros Veiculos - Placa Roubo ou Furto", (ConsultasDetranApplication) getApplication());
        }

        // The adapter holds the same list and set objects that are filled below, so rows added
        // after this assignment are still seen when the list is shown.
        final ResultadoAdapter adapter = new ResultadoAdapter(0);
        ArrayList items = new ArrayList();
        adapter.items = items;
        TreeSet sectionHeaders = new TreeSet();
        adapter.sectionHeaders = sectionHeaders;
        adapter.inflater = LayoutInflater.from(this);

        if (restricao.getTipoPesquisa() == 0) { //PLACA RENAVAM
            lista1 item1 = new lista1();
            item1.setTitulo("DADOS DO VEÍCULO");
            items.add(item1);
            // items.size() - 1 is the index of the row just added, recorded as a section header;
            // in this branch the headers end up at positions 0, 3, 5, 7, 14, 16 and 19 of 21 rows.
            sectionHeaders.add(items.size() - 1);

            lista1 item2 = new lista1();
            item2.setTitulo("Placa:");
            item2.setDescricao(restricao.getPlaca());
            items.add(item2);

            lista1 item3 = new lista1();
            item3.setTitulo("Renavam:");
            item3.setDescricao(restricao.getRenavam());
            items.add(item3);

            lista1 item4 = new lista1();
            item4.setTitulo("IPVA");
            items.add(item4);
            sectionHeaders.add(items.size() - 1);

            lista1 item5 = new lista1();
            item5.setTitulo("IPVA:");
            item5.setDescricao(restricao.getIpva());
            items.add(item5);

            lista1 item6 = new lista1();
            item6.setTitulo("MULTAS");
            items.add(item6);
            sectionHeaders.add(items.size() - 1);

            lista1 item7 = new lista1();
            item7.setTitulo("Total:");

            Double valor = restricao.getValorTotalInfracoes();

            // Only a positive total is formatted as currency; zero or a negative value shows "NADA
            // CONSTA". For 1234.5 the pt-BR symbols and pattern #,##0.00 give "R$ 1.234,50".
            if (valor > 0) {
                double value = valor.doubleValue();
                Locale ptBr = new Locale("pt", "BR");
                DecimalFormatSymbols simbolos = new DecimalFormatSymbols(ptBr);
                NumberFormat formato = new DecimalFormat("#,##0.00", simbolos);
                item7.setDescricao("R$ " + formato.format(value));
            } else {
                item7.setDescricao("NADA CONSTA");
            }
            items.add(item7);

            lista1 item8 = new lista1();
            item8.setTitulo("RESTRIÇÕES");
            items.add(item8);
            sectionHeaders.add(items.size() - 1);

            lista1 item9 = new lista1();
            item9.setTitulo("Furto:");
            item9.setDescricao(restricao.getBloqueioFurto());
            items.add(item9);

            lista1 item10 = new lista1();
            item10.setTitulo("Tributária:");
            item10.setDescricao(restricao.getRestricaoTributaria());
            items.add(item10);

            lista1 item11 = new lista1();
            item11.setTitulo("Financeira:");
            item11.setDescricao(restricao.getRestricaoFinanceira());
            items.add(item11);

            lista1 item12 = new lista1();
            item12.setTitulo("Administr.:");
            item12.setDescricao(restricao.getRestricaoADM());
            items.add(item12);

            lista1 item13 = new lista1();
            item13.setTitulo("Judiciária:");
            item13.setDescricao(restricao.getRestricaoJudiciaria());
            items.add(item13);

            lista1 item14 = new lista1();
            item14.setTitulo("Guincho:");
            item14.setDescricao(restricao.getRegistroGuincho());
            items.add(item14);

            lista1 item15 = new lista1();
            item15.setTitulo("INSPEÇÃO VEICULAR");
            items.add(item15);
            sectionHeaders.add(items.size() - 1);

            lista1 item16 = new lista1();
            item16.setTitulo("Inspeção:");
            item16.setDescricao(restricao.getInspecaoVeicular());
            items.add(item16);

            lista1 item17 = new lista1();
            item17.setTitulo("LICENCIAMENTO");
            items.add(item17);
            sectionHeaders.add(items.size() - 1);

            lista1 item18 = new lista1();
            item18.setTitulo("Últ. efetuado:");
            item18.setDescricao("EXERCÍCIO " + restricao.getAnoLicenciamento());
            items.add(item18);

            lista1 item19 = new lista1();
            item19.setTitulo("Status:");
            item19.setDescricao(restricao.getLicenciamentoStatus());
            items.add(item19);

            lista1 item20 = new lista1();
            item20.setTitulo("OBSERVAÇÕES");
            items.add(item20);
            sectionHeaders.add(items.size() - 1);

            lista1 item21 = new lista1();
            item21.setTitulo("Obs:");
            item21.setDescricao(restricao.getObs());
            items.add(item21);

            // This search shows everything in the list, so all four banner and detail layouts are
            // hidden.
            layoutPrimary.setVisibility(View.GONE);
            layoutSecondary.setVisibility(View.GONE);
            layoutRegular.setVisibility(View.GONE);
            layoutDetalhe.setVisibility(View.GONE);
        } else {
            // Plate-only search: one header at position 0 followed by five vehicle rows, with the
            // regular or theft state shown in the banner instead of the list.
            lista1 item22 = new lista1();
            item22.setTitulo("DADOS DO VEÍCULO");
            items.add(item22);
            sectionHeaders.add(items.size() - 1);

            lista1 item23 = new lista1();
            item23.setTitulo("Placa:");
            item23.setDescricao(restricao.getPlaca());
            items.add(item23);

            lista1 item24 = new lista1();
            item24.setTitulo("Marca:");
            item24.setDescricao(restricao.getMarca());
            items.add(item24);

            lista1 item25 = new lista1();
            item25.setTitulo("Ano fab.:");
            item25.setDescricao(restricao.getAnoFabricacao());
            items.add(item25);

            lista1 item26 = new lista1();
            item26.setTitulo("Ano mod.:");
            item26.setDescricao(restricao.getAnoModelo());
            items.add(item26);

            lista1 item27 = new lista1();
            item27.setTitulo("Cor:");
            item27.setDescricao(restricao.getCor());
            items.add(item27);

            // Regular plates get the OK icon and green text with the extra layouts hidden;
            // otherwise the danger icon, red message and complementary detail text are shown, and
            // layoutRegular becomes visible to receive the click listener set below.
            if (restricao.getCodRouboFurto().equals("0")) {
                statusIcon.setImageResource(R.drawable.ic_lupa_ok);
                statusText.setText("VEÍCULO REGULAR");
                statusText.setTextColor(Color.parseColor("#97bf0d"));
                layoutRegular.setVisibility(View.GONE);
                layoutDetalhe.setVisibility(View.GONE);
            } else {
                statusIcon.setImageResource(R.drawable.ic_lupa_perigo);
                statusText.setText(restricao.getBloqueioFurtoRouboMsg());
                statusText.setTextColor(Color.parseColor("#e2001a"));
                layoutRegular.setVisibility(View.VISIBLE);
                statusDetailText.setText(restricao.getBloqueioFurtoRouboMsgComplementar());
                layoutDetalhe.setVisibility(View.VISIBLE);
            }
        }
        // The footer layout follows the search type; only the no-container footer carries the
        // consultation date, built as the prefix string, the date from the record and the suffix
        // string.
        View estadoFoot;
        if (this.restricao.getTipoPesquisa() == 0) {
            estadoFoot = View.inflate(this, R.layout.estado_foot, null);
        } else {
            estadoFoot = View.inflate(this, R.layout.estado_foot_no_container, null);
            final TextView dataText = estadoFoot.findViewById(R.id.textData);
            if (dataText != null)
                dataText.setText(getString(R.string.gravar_consulta_restricao_2) + this.restricao.getDataConsulta() + getString(R.string.relogio_icone));
        }

        // Added before setAdapter because on older Android versions a ListView rejects footers
        // added after its adapter is set.
        resultList.addFooterView(estadoFoot);

        resultList.setAdapter(adapter);

        resultList.setOnItemClickListener(new ResultadoItemClickListener(this, adapter, 1));

        layoutRegular.setOnClickListener(new ButtonClickListener(16, this));

        laudoButton = findViewById(R.id.button_laudo);
        laudoButton.setOnClickListener(this);

        // Both extras must be present for the report button to stay visible; when either is
        // missing, vehicle and retornoLaudo stay null and the button is hidden.
        Bundle args = getIntent().getExtras();
        if (args != null && args.getSerializable(getString(R.string.key_veiculo_resultado_selecionado)) != null && args.getSerializable("PARAM_RETORNO_LAUDO_VISTORIA") != null) {
            vehicle = (Veiculo) args.getSerializable(getString(R.string.key_veiculo_resultado_selecionado));
            retornoLaudo = (RetornoLaudoVistoria) args.getSerializable("PARAM_RETORNO_LAUDO_VISTORIA");
        }else
            laudoButton.setVisibility(View.GONE);

        // The content view is the region drawn into the shared image.
        captureArea = findViewById(R.id.content);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resultado, menu);
        // The first item of the shared result menu is always hidden on this screen.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                // From API 23 storage access is granted at run time, so sharing waits for the
                // permission check; older versions grant it at install and share at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission())
                        shareCapture();
                } else {
                    shareCapture();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one used by hasStoragePermission; other codes are ignored.
        switch (requestCode) {
            case 1:
                // Results are copied into a map keyed by permission name, starting from a default
                // entry for the storage permission, so the check below does not depend on the
                // order of the returned arrays.
                Map<String, Integer> perms = new HashMap();
                perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
                // An empty result array, as when the request is interrupted, leaves the screen
                // unchanged.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // If granted, the share resumes; if refused but Android still allows a
                    // rationale, a confirmation dialog is shown; if refused permanently, the user
                    // is told to enable storage in the settings.
                    if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE").intValue() == PackageManager.PERMISSION_GRANTED) {
                        shareCapture();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        DialogUtils.showConfirmation("Essa permissão é necessária para gerar o compartilhamento. Deseja habilitar?", this, this.storagePermissionAction, this.storagePermissionAction);
                    } else {
                        DialogUtils.showMessage(this, "Vá até as configurações e habilite a permissão de Armazenamento.");
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns true only when the storage permission is already granted; otherwise it starts the
     * system request with code 1 and returns false, and the share continues in
     * onRequestPermissionsResult.
     */
    public final boolean hasStoragePermission() {
        boolean result = false;
        int storagePermission = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> permissionNeeded = new ArrayList();
        if (storagePermission != 0) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (permissionNeeded.isEmpty()) {
            result = true;
        } else {
            ActivityCompat.requestPermissions(this, permissionNeeded.toArray(new String[permissionNeeded.size()]), 1);
        }
        return result;
    }

    /**
     * Needs captureArea to have been laid out, since Bitmap.createBitmap rejects a zero width or
     * height; the whole view is drawn into an ARGB_8888 bitmap of its current size.
     */
    public final void shareCapture() {
        Bitmap bitmap = Bitmap.createBitmap(this.captureArea.getWidth(), this.captureArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.captureArea.draw(canvas);

        if (bitmap != null) {
            CpfFormatter.shareImage(this, bitmap);
        }
    }
}
