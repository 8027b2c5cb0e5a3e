package x0;

import android.view.View;

import A1.CpfFormatter;
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;
import repository.UserRepository;

/**
 * The vehicle form's clicks (a merged listener): 0 the photo opens the photo dialog, 1 saves the
 * vehicle in VEICULOS for the user's CPF/CNPJ and returns RESULT_OK to the list, 2 cancels.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final DetVeiculosActivity tela;
    private final int acao;

    public ViewClickListener(DetVeiculosActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0:
                DetVeiculosActivity.showPhotoDialog(tela);
                break;
            case 1: {
                String letras = tela.placaInicioField.getText().toString().trim().toUpperCase();
                String numeros = tela.placaFimField.getText().toString().trim().toUpperCase();
                String renavam = tela.renavamField.getText().toString().trim();
                // The form edits a plate as 3 + 4 characters (onCreate splits it so).
                if (letras.length() != 3 || numeros.length() != 4 || renavam.isEmpty()) {
                    CpfFormatter.createDialog(tela, "Informe a placa e o RENAVAM do veículo.", "Meus veículos", "OK").show();
                    return;
                }
                tela.veiculo.setPlaca(letras + numeros);
                tela.veiculo.setRenavam(renavam);
                if (tela.usuario != null) {
                    tela.veiculo.setCpf(tela.usuario.getCpfCnpj());
                }
                UserRepository repositorio = new UserRepository(tela, 4);
                repositorio.saveVeiculo(tela.veiculo);
                repositorio.close();
                tela.setResult(DetVeiculosActivity.RESULT_OK);
                tela.finish();
                break;
            }
            case 2:
                tela.finish();
                break;
        }
    }
}
