/*
 * Runs the name tab of the school search. On create, the autocomplete field gets a dropdown of the
 * names passed in the arguments and the district field is hidden. The search button sends the
 * trimmed text as a type 4 look-up. The task reports back through onCfcResult, which passes the
 * answer and a title built from the saved name to abrirResultado. pesquisar and abrirResultado are
 * static and take the fragment as a parameter instead of using this.
 */
package T0;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.pesquisacfcs.ResultadoPesquisaCFCsActivity;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoNomesCFC;
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcCallback;
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcDetailsTask;

import util.DialogUtils;

/**
 * The NOME tab of the driving-school search: a school's name, suggested from the names the screen
 * was handed (PARAM_NOMES_CFC), searched on the older server; the schools found open the result list.
 */
public class NomesCfcFragment extends Fragment implements CfcCallback {

    public AutoCompleteTextView nomeInput;
    /**
     * The text of the latest search, saved on click so that onCfcResult can build the list title
     * once the answer arrives.
     */
    private String nome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pesquisa_cfc, container, false);
        // requireArguments throws IllegalStateException when the fragment has no arguments;
        // without PARAM_NOMES_CFC, nomes is null and the adapter line below throws
        // NullPointerException.
        RetornoNomesCFC nomes = (RetornoNomesCFC) requireArguments().getSerializable("PARAM_NOMES_CFC");
        nomeInput = view.findViewById(R.id.campo_cfc);
        nomeInput.setHint("Nome do CFC");
        nomeInput.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line,
                nomes.getListNomeCfc()));
        // The layout's district field plays no part here; only the name is searched.
        view.findViewById(R.id.bairro_cfc).setVisibility(View.GONE);
        view.findViewById(R.id.botao_pesquisar_cfc).setOnClickListener(v -> {
            // Surrounding spaces are dropped, so "  Alfa " is sent as "Alfa"; an empty field is
            // sent as "".
            nome = nomeInput.getText().toString().trim();
            pesquisar(this, 4, nome, "Aguarde, buscando CFCs...");
        });
        return view;
    }

    @Override
    public void onCfcResult(int tipo, AbstractModel retorno) {
        // tipo is ignored; with nome "Alfa" the list opens titled "CFC: Alfa".
        abrirResultado(this, retorno, "CFC: " + nome, "NOME");
    }

    /** Starts the CFC look-up of the given number with a progress dialog; the answer comes to the fragment. */
    static void pesquisar(Fragment fragment, int tipo, Object parametro, String mensagem) {
        CfcDetailsTask task = new CfcDetailsTask(tipo);
        task.context = fragment.requireContext();
        // The fragment itself is the task's listener, which is how the answer reaches onCfcResult.
        task.listener = fragment;
        task.progressDialog = new ProgressDialog(fragment.requireContext());
        task.progressDialog.setMessage(mensagem);
        task.progressDialog.setIndeterminate(true);
        // The user cannot close the waiting dialog with back or an outside tap.
        task.progressDialog.setCancelable(false);
        task.progressDialog.show();
        task.execute(parametro);
    }

    /** The schools found (code 200) open the result list; otherwise the server's message is shown. */
    static void abrirResultado(Fragment fragment, AbstractModel retorno, String titulo, String tipoPesquisa) {
        // A null answer is taken as a failed connection.
        if (retorno == null) {
            DialogUtils.showMessage(fragment.requireContext(), "Problemas de conexão com o servidor, tente novamente.");
        } else if (retorno.getCodigo() == 200) {
            Intent intent = new Intent(fragment.requireContext(), ResultadoPesquisaCFCsActivity.class);
            intent.putExtra("PARAM_TITLE_LISTA_CFC", titulo);
            intent.putExtra("PARAM_RETORNO_CFC", retorno);
            intent.putExtra("PARAM_TIPO_PESQUISA_CFC", tipoPesquisa);
            fragment.startActivity(intent);
        } else {
            DialogUtils.showMessage(fragment.requireContext(), retorno.getMensagem());
        }
    }
}
