package x0;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.SegundaViaCNH2Activity;
import br.gov.sp.detran.consultas.activity.SegundaViaCnhCadastroEnderecoActivity;
import br.gov.sp.detran.consultas.model.CadEndereco;
import br.gov.sp.detran.consultas.model.EnderecoRecebimento;
import br.gov.sp.detran.consultas.task.AddressCallback;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.servicos.task.EcvTask;

import util.DialogUtils;

/**
 * SegundaViaCnhCadastroEnderecoActivity's buttons (a merged listener): 1 looks up the CEP typed; 0
 * ("Salvar") sends the address looked up and completed as the 2nd copy's delivery address and, once the
 * server took it (onEnderecoResult), goes on to the confirmation step as the address screen does.
 */
public final class CepButtonClickListener implements View.OnClickListener, AddressCallback {

    private final int acao;
    private final SegundaViaCnhCadastroEnderecoActivity tela;

    public CepButtonClickListener(int acao, SegundaViaCnhCadastroEnderecoActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 0: {
                // Only an address found by its CEP (in SP: the lookup sets selectedCode only there) is
                // saved; street, number (unless "sem número") and district are required.
                String cep = tela.cepEdit.getText().toString().replace("-", "");
                boolean valido = true;
                if (cep.length() != 8) {
                    tela.cepLayout.setError("Informe o CEP");
                    valido = false;
                } else if (tela.selectedCode == null) {
                    tela.cepLayout.setError("Busque o endereço pelo CEP");
                    valido = false;
                }
                if (tela.streetEdit.getText().toString().trim().isEmpty()) {
                    tela.streetLayout.setError("Informe o logradouro");
                    valido = false;
                }
                if (!tela.noNumberCheckBox.isChecked() && tela.numberEdit.getText().toString().trim().isEmpty()) {
                    tela.numberLayout.setError("Informe o número");
                    valido = false;
                }
                if (tela.neighborhoodEdit.getText().toString().trim().isEmpty()) {
                    tela.neighborhoodLayout.setError("Informe o bairro");
                    valido = false;
                }
                if (!valido) {
                    return;
                }
                EnderecoRecebimento endereco = new EnderecoRecebimento();
                endereco.setCep(cep);
                endereco.setLogradouro(tela.streetEdit.getText().toString().trim());
                endereco.setNumero(tela.noNumberCheckBox.isChecked() ? "S/N" : tela.numberEdit.getText().toString().trim());
                endereco.setComplemento(tela.complementEdit.getText().toString().trim());
                endereco.setBairro(tela.neighborhoodEdit.getText().toString().trim());
                endereco.setCodigoMunicipio(tela.selectedCode);
                endereco.setNomeMunicipio(tela.cityEdit.getText().toString().trim());
                CadEndereco cadEndereco = new CadEndereco();
                cadEndereco.setCpf(DialogUtils.removeMask(tela.user.getCpfCnpj()));
                cadEndereco.setEnderecoRecebimento(endereco);
                new LoadEnderecosTask(tela, this).execute(tela.user, cadEndereco);
                break;
            }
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

    @Override
    public void onEnderecosLoaded(CadEndereco enderecos) {
    }

    /** 200: the address is the delivery address; the confirmation step gets the user and the search. */
    @Override
    public void onEnderecoResult(CadEndereco result) {
        if (result.getStatusCode() == 200) {
            Intent in = new Intent(tela, SegundaViaCNH2Activity.class);
            in.putExtra(tela.getString(R.string.param_usuario), tela.user);
            in.putExtra(tela.getString(R.string.param_pesquisa_atual), tela.search);
            tela.startActivity(in);
            tela.finish();
        } else {
            DialogUtils.showMessage(tela, result.getMessage());
        }
    }
}
