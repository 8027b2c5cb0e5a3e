/*
 * Searches driving schools by course and place. Picking a suggested municipality records the
 * matching MunicipioCFC, clears the neighbourhood field and starts a neighbourhood fetch with code
 * 2 through NomesCfcFragment.pesquisar. The search button checks that the field still holds the
 * chosen name, then starts the school search with code 5. Both replies return to onCfcResult,
 * which tells them apart by that code. tipo is kept across recreation through the saved state.
 */
package T0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.pesquisacfcs.BodyBuscaPraticoTeorico;
import br.gov.sp.detran.servicos.model.pesquisacfcs.MunicipioCFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoBairrosCFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoMunicipiosCFC;
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcCallback;

import java.util.ArrayList;
import java.util.List;

import util.DialogUtils;

/**
 * The PRÁTICO (0) and TEÓRICO (1) tabs of the driving-school search: a municipality, suggested from
 * those the screen was handed (PARAM_MUNICIPIOS_CFC), and optionally one of its neighbourhoods
 * (fetched when the municipality is picked); the schools that give that course there open the
 * result list.
 */
public class MunicipiosFragment extends Fragment implements CfcCallback {

    /**
     * 0 selects the practical course; any other value is treated as theory at the body and the
     * result.
     */
    private int tipo;
    public AutoCompleteTextView municipioInput;
    public AutoCompleteTextView bairroInput;
    private RetornoMunicipiosCFC municipios;
    /**
     * Set only by picking a suggestion, so typed text alone leaves it null or on the previous
     * pick; pesquisar checks this.
     */
    private MunicipioCFC municipioSel;

    public MunicipiosFragment() {
    }

    public MunicipiosFragment(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("PARAM_TIPO_CFC", tipo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before anything reads tipo; a fragment re-created through the no-argument
        // constructor would otherwise fall back to 0.
        if (savedInstanceState != null) tipo = savedInstanceState.getInt("PARAM_TIPO_CFC", tipo);
        View view = inflater.inflate(R.layout.fragment_pesquisa_cfc, container, false);
        municipios = (RetornoMunicipiosCFC) requireArguments().getSerializable("PARAM_MUNICIPIOS_CFC");
        List<String> nomes = new ArrayList<>();
        for (MunicipioCFC municipio : municipios.getListMunicipioCfc()) nomes.add(municipio.getNome());
        municipioInput = view.findViewById(R.id.campo_cfc);
        municipioInput.setHint("Município");
        municipioInput.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, nomes));
        bairroInput = view.findViewById(R.id.bairro_cfc);
        municipioInput.setOnItemClickListener((parent, item, position, id) -> {
            String escolhido = (String) parent.getItemAtPosition(position);
            // There is no break, so if two municipalities share a name, the later one in the list
            // is kept.
            for (MunicipioCFC municipio : municipios.getListMunicipioCfc()) {
                if (municipio.getNome().equals(escolhido)) municipioSel = municipio;
            }
            // Clears the old municipality's neighbourhood and its suggestions until the new fetch
            // replies, so a stale neighbourhood is not sent with the new code.
            bairroInput.setText("");
            bairroInput.setAdapter(null);
            NomesCfcFragment.pesquisar(this, 2, municipioSel.getCodMunProdesp(), "Aguarde, buscando bairros...");
        });
        view.findViewById(R.id.botao_pesquisar_cfc).setOnClickListener(v -> pesquisar());
        return view;
    }

    private void pesquisar() {
        // Also rejects text edited after picking: if the field was changed from the chosen name in
        // any way, the equality fails and the message is shown.
        if (municipioSel == null || !municipioSel.getNome().equals(municipioInput.getText().toString())) {
            DialogUtils.showMessage(requireContext(), "Selecione um município da lista.");
            return;
        }
        BodyBuscaPraticoTeorico body = new BodyBuscaPraticoTeorico();
        body.setCodMunicipio(municipioSel.getCodMunProdesp());
        String bairro = bairroInput.getText().toString().trim();
        // A blank or whitespace-only field is sent as null rather than as an empty string.
        body.setBairro(bairro.isEmpty() ? null : bairro);
        // The course code sent comes from the handed list's tipoCfc, not from tipo itself.
        body.setTipo(tipo == 0 ? municipios.getTipoCfc().getPratico() : municipios.getTipoCfc().getTeorico());
        NomesCfcFragment.pesquisar(this, 5, body, "Aguarde, buscando CFCs...");
    }

    @Override
    public void onCfcResult(int tipoPesquisa, AbstractModel retorno) {
        if (tipoPesquisa == 2) {
            // A null reply, or one with no list, leaves the neighbourhood field without
            // suggestions; the user can still type freely.
            if (retorno != null && ((RetornoBairrosCFC) retorno).getListBairro() != null) {
                bairroInput.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line,
                        ((RetornoBairrosCFC) retorno).getListBairro()));
            }
            return;
        }
        // Any code other than 2 is taken as the school search reply; the header names the chosen
        // municipality and the type string mirrors tipo.
        NomesCfcFragment.abrirResultado(this, retorno, "Município: " + municipioSel.getNome(),
                tipo == 0 ? "PRATICO" : "TEORICO");
    }
}
