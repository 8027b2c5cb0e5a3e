package autenticidade;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity;

import dialogs.DatePickerDialogFragment;

/**
 * The authenticity form's taps (a merged listener), one per number the screen gives it: 0-3 the help
 * icons of CPF, RG, birth date and CNH number (the field's information dialog), 4 "Verificar" (every
 * field is required; a blank one is marked and nothing is sent, else the check is sent), 5 the birth
 * date field (a date picker that hands the date to the screen), 6 the information dialog's close.
 */
public final class AutenticidadeClickListener implements View.OnClickListener {

    private final AutenticidadeCNHActivity tela;
    private final int acao;

    public AutenticidadeClickListener(AutenticidadeCNHActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 0:
            case 1:
            case 2:
            case 3:
                AutenticidadeCNHActivity.showInfoDialog(tela, R.layout.dialog_info_autenticidade_cnh);
                break;
            case 4: {
                boolean preenchido = obrigatorio(tela.cpfLayout, tela.cpfField);
                preenchido &= obrigatorio(tela.rgLayout, tela.rgField);
                preenchido &= obrigatorio(tela.dataNascLayout, tela.dataNascField);
                preenchido &= obrigatorio(tela.numCnhLayout, tela.numCnhField);
                preenchido &= obrigatorio(tela.renachLayout, tela.renachField);
                preenchido &= obrigatorio(tela.espelhoLayout, tela.espelhoField);
                if (preenchido) {
                    tela.sendAutenticidadeRequest();
                }
                break;
            }
            case 5: {
                DatePickerDialogFragment picker = new DatePickerDialogFragment();
                picker.listener = tela;
                picker.show(tela.getSupportFragmentManager(), "datePickerNascimento");
                break;
            }
            case 6:
                tela.infoDialog.dismiss();
                break;
        }
    }

    private boolean obrigatorio(TextInputLayout layout, EditText campo) {
        if (campo.getText().toString().trim().isEmpty()) {
            layout.setError(tela.getString(R.string.autent_campo_obrigatorio));
            return false;
        }
        layout.setError(null);
        return true;
    }
}
