package listener;

import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;
import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity;
import br.gov.sp.detran.consultas.activity.RestricaoPesquisa;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.PesquisaTask;
import br.gov.sp.detran.consultas.task.BuscaRestricoes;

/**
 * A button of the older screens (a merged listener), one per number the screen gives it:
 * 12, ListaVeiculosActivity's "register a new vehicle": the vehicle form for the user;
 * 14, PesquisarVeiculoUsuarioForteActivity's "Pesquisar": the vehicle typed in (plate, RENAVAM) is
 * searched with the user; the answer comes back in onPesquisaResult;
 * 15, RestricaoPesquisa's "Pesquisar": the plate and Renavam typed (both needed) are searched; the
 * answer comes back to the screen (RestricaoListener).
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final int acao;
    private final Object tela;

    public ButtonClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 12: {
                ListaVeiculosActivity lista = (ListaVeiculosActivity) tela;
                Intent intent = new Intent(lista, DetVeiculosActivity.class);
                intent.putExtra(lista.getString(R.string.extra_user), lista.user);
                lista.startActivity(intent);
                break;
            }
            case 14: {
                PesquisarVeiculoUsuarioForteActivity pesquisar = (PesquisarVeiculoUsuarioForteActivity) tela;
                Veiculo veiculo = new Veiculo();
                veiculo.setPlaca(pesquisar.plateField.getText().toString().toUpperCase());
                veiculo.setRenavam(pesquisar.renavamField.getText().toString().trim());
                pesquisar.vehicle = veiculo;
                Pesquisa pesquisa = new Pesquisa();
                pesquisa.setPlaca(veiculo.getPlaca());
                if (!veiculo.getRenavam().isEmpty()) {
                    try {
                        pesquisa.setRenavam(Long.valueOf(veiculo.getRenavam()));
                    } catch (NumberFormatException e) {
                        pesquisar.renavamField.setError("Renavam inválido.");
                        break;
                    }
                }
                new PesquisaTask(pesquisar, pesquisar).execute(pesquisa, pesquisar.user);
                break;
            }
            case 15: {
                // RestricaoPesquisa: "Pesquisar" searches the plate and Renavam typed; both are
                // needed. The answer comes back to the screen (RestricaoListener).
                RestricaoPesquisa tela = (RestricaoPesquisa) this.tela;
                String placa = tela.plateField.getText().toString().trim().toUpperCase();
                String renavam = tela.renavamField.getText().toString().trim();
                if (placa.isEmpty() || renavam.isEmpty()) {
                    tela.dialogHelper.create(tela, tela.getString(R.string.error),
                            "Informe a placa e o Renavam do veículo.").show();
                    break;
                }
                tela.pesquisa.setPlaca(placa);
                tela.pesquisa.setRenavam(renavam);
                new BuscaRestricoes(tela).execute(tela.pesquisa);
                break;
            }
        }
    }
}
