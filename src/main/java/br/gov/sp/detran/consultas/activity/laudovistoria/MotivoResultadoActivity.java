/*
 * Explains an inspection result. It shows the vehicle's plate and RENAVAM, the grouped items of a
 * LaudoVistoria in a list, and the block reasons as HTML text. It needs both the LaudoVistoria and
 * the Veiculo extras, and if either is missing the view stays empty. Each of the two sections is
 * filled only when its list is non-null and non-empty, and joinReasons turns the reason list into
 * one HTML string.
 */
package br.gov.sp.detran.consultas.activity.laudovistoria;

import html.HtmlUtils;

import adapters.MultaListAdapter;

import Z0.DialogHelper;
import Z0.HtmlTagHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.laudovistoria.ItemAgrupado;
import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;

import base.BaseActivity;

import java.util.List;

public class MotivoResultadoActivity extends BaseActivity {

    public AppCompatTextView plateText;
    public AppCompatTextView renavamText;
    public NonScrollListView itemsList;
    public AppCompatTextView blockReasonText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motivo_resultado_activity);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.plateText = findViewById(R.id.placa_text);
        this.renavamText = findViewById(R.id.renavam_text);
        AppCompatTextView multasTitle = findViewById(R.id.multas_title);
        this.itemsList = findViewById(R.id.items_list);
        this.blockReasonText = findViewById(R.id.motivo_bloqueio_text);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.getSerializable("PARAM_LAUDO_VISTORIA") != null
                && bundle.getSerializable(getString(R.string.tag_extra_vehicle_selected)) != null) {
            LaudoVistoria laudoVistoria = (LaudoVistoria) bundle.getSerializable("PARAM_LAUDO_VISTORIA");
            Veiculo veiculo = (Veiculo) bundle.getSerializable(getString(R.string.tag_extra_vehicle_selected));
            this.plateText.setText(veiculo.getPlaca());
            this.renavamText.setText(veiculo.getRenavam());
            // With no grouped items, the list keeps no adapter and shows nothing.
            if (laudoVistoria.getListaItemAgrupado() != null && !laudoVistoria.getListaItemAgrupado().isEmpty()) {
                List<ItemAgrupado> itemAgrupado = laudoVistoria.getListaItemAgrupado();
                MultaListAdapter adapter = new MultaListAdapter(1);
                adapter.items = itemAgrupado;
                adapter.inflater = LayoutInflater.from(this);
                Object lock = DialogHelper.lock;
                this.itemsList.setAdapter(adapter);
            }

            if (laudoVistoria.getListaMotivoBloqueio() != null && !laudoVistoria.getListaMotivoBloqueio().isEmpty()) {
                // If every reason is blank, the joined string is empty and the text view shows
                // empty text.
                String bloqueios = joinReasons(laudoVistoria.getListaMotivoBloqueio());
                // The Android version split is the same as on the other screens: HtmlUtils on N
                // and later, Html with HtmlTagHandler below N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.blockReasonText.setText(HtmlUtils.fromHtml(bloqueios));
                } else {
                    this.blockReasonText.setText(Html.fromHtml(bloqueios, null, new HtmlTagHandler()));
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Skips null and whitespace-only entries and appends the line_break_two resource twice after
     * each kept entry. For example, ["A", " ", "B"] gives A, two breaks, B, two breaks, so breaks
     * also trail the last entry. trim is used only for the test, so a kept entry keeps its own
     * spaces.
     */
    public final String joinReasons(List<String> reasons) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i) != null && !reasons.get(i).trim().isEmpty()) {
                sb.append(reasons.get(i));
                sb.append(getString(R.string.line_break_two));
                sb.append(getString(R.string.line_break_two));
            }
        }
        return sb.toString();
    }
}
