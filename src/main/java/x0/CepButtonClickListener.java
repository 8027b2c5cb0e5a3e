package x0;

import android.content.Context;
import android.view.View;

import br.gov.sp.detran.consultas.activity.SegundaViaCnhCadastroEnderecoActivity;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.servicos.task.EcvTask;

/**
 * SegundaViaCnhCadastroEnderecoActivity's buttons (a merged listener): 1 looks up the CEP typed.
 */
public final class CepButtonClickListener implements View.OnClickListener {

    private final int acao;
    private final SegundaViaCnhCadastroEnderecoActivity tela;

    public CepButtonClickListener(int acao, SegundaViaCnhCadastroEnderecoActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 1: {
                // A whole CEP (8 digits) is looked up with the CEP service's token kept under
                // "token_cep"; without one, a token is fetched first (onAutenticadorResult looks up).
                String cep = tela.cepEdit.getText().toString().replace("-", "");
                if (cep.length() != 8) {
                    tela.cepLayout.setError("Informe o CEP");
                    return;
                }
                if (tela.prefs == null) {
                    tela.prefs = tela.getSharedPreferences("PREFERENCES_CEP", Context.MODE_PRIVATE);
                }
                String token = tela.prefs.getString("token_cep", null);
                if (token == null) {
                    new EcvTask(tela, tela).execute();
                } else {
                    new LoadEnderecosTask(tela, tela).execute(cep, token);
                }
                break;
            }
        }
    }
}
