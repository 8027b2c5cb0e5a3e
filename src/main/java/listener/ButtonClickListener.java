package listener;

import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;
import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;
import br.gov.sp.detran.consultas.activity.PesquisarVeiculoUsuarioForteActivity;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.PesquisaTask;

/**
 * A button of the older screens (a merged listener), one per number the screen gives it:
 * 12, ListaVeiculosActivity's "register a new vehicle": the vehicle form for the user;
 * 14, PesquisarVeiculoUsuarioForteActivity's "Pesquisar": the vehicle typed in (plate, RENAVAM) is
 * searched with the user; the answer comes back in onPesquisaResult.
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
                veiculo.setRenavam(pesquisar.renavamField.getText().toString());
                pesquisar.vehicle = veiculo;
                Pesquisa pesquisa = new Pesquisa();
                pesquisa.setPlaca(veiculo.getPlaca());
                if (!veiculo.getRenavam().isEmpty()) {
                    pesquisa.setRenavam(Long.valueOf(veiculo.getRenavam()));
                }
                new PesquisaTask(pesquisar, pesquisar).execute(pesquisa, pesquisar.user);
                break;
            }
        }
    }
}
