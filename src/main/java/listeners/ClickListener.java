/*
 * Handles the first 2nd-copy CNH form's clicks, chosen by the index given at construction. The
 * submit checks every required field and, when all are filled, builds a Pesquisa from them, stores
 * it on the screen and starts SegundaViaRequestTask with the logged user. The two pickers write
 * their dates into the form. Validation errors sit on each field's TextInputLayout until
 * FieldChangeWatcher clears them when the field changes.
 */
package listeners;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import br.gov.sp.detran.consultas.activity.SegundaViaCNH1Activity;
import br.gov.sp.detran.consultas.model.Endereco;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaRequestTask;
import dialogs.DatePickerDialogFragment;
import picker.DateSetListener;
import util.DateFormatter;
import util.DialogUtils;

/**
 * SegundaViaCNH1Activity's clicks (a merged listener): 0 and 1 the two links (the pages they opened
 * are not in the tree: nothing is opened), 2 "Solicitar": every field filled, the form goes to the
 * server as the request's search (SegundaViaRequestTask), 3 the issue date's picker, 4 the birth
 * date's picker (the screen is its DateSetListener).
 */
public final class ClickListener implements View.OnClickListener {

    private final SegundaViaCNH1Activity tela;
    private final int acao;

    public ClickListener(SegundaViaCNH1Activity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 2:
                solicitar();
                break;
            case 3: {
                DatePickerDialogFragment picker = new DatePickerDialogFragment();
                // The issue date has no DateSetListener of the screen, so an anonymous one formats
                // the picked year, month and day with DateFormatter straight into the field.
                picker.listener = new DateSetListener() {
                    @Override
                    public void onDateSet(int ano, int mes, int dia) {
                        tela.issueDateField.setText(DateFormatter.format(ano, mes, dia));
                    }
                };
                picker.show(tela.getSupportFragmentManager(), "datePickerEmissao");
                break;
            }
            case 4: {
                DatePickerDialogFragment picker = new DatePickerDialogFragment();
                // The birth date goes through the screen's own onDateSet instead.
                picker.listener = tela;
                picker.show(tela.getSupportFragmentManager(), "datePickerNascimento");
                break;
            }
            // Indices 0 and 1, and any other, end here and do nothing.
            default:
                break;
        }
    }

    /** An empty field gets its layout's error; otherwise the search is sent for the logged user. */
    private void solicitar() {
        // &= is used rather than && so every exigir call runs and each empty field gets its error
        // in one pass. Example: with CPF and e-mail empty, both layouts are marked and preenchido
        // ends false.
        boolean preenchido = exigir(tela.cnhNumberField, tela.cnhNumberLayout, "Informe o número de registro da CNH.");
        preenchido &= exigir(tela.dateField, tela.dateLayout, "Informe a data de nascimento.");
        preenchido &= exigir(tela.issueDateField, tela.issueDateLayout, "Informe a data de emissão da CNH.");
        preenchido &= exigir(tela.documentField, tela.documentLayout, "Informe o CPF.");
        preenchido &= exigir(tela.numberField, tela.numberLayout, "Informe o número.");
        preenchido &= exigir(tela.phoneAreaCodeField, tela.phoneAreaCodeLayout, "Informe o DDD.");
        preenchido &= exigir(tela.phoneNumberField, tela.phoneNumberLayout, "Informe o celular.");
        preenchido &= exigir(tela.emailField, tela.emailLayout, "Informe o e-mail.");
        if (!preenchido) {
            return;
        }
        Pesquisa search = new Pesquisa();
        // Masked fields are unmasked before sending; the two dates are passed exactly as the field
        // text holds them.
        search.setRegistro(DialogUtils.removeMask(tela.cnhNumberField.getText().toString()));
        search.setDataNasc(tela.dateField.getText().toString());
        search.setData(tela.issueDateField.getText().toString());
        search.setCpf(DialogUtils.removeMask(tela.documentField.getText().toString()));
        Endereco endereco = new Endereco();
        // The unmasked address number goes through Integer.parseInt, which throws
        // NumberFormatException for anything that is not an int; only the number is set on the
        // Endereco.
        endereco.setNumero(Integer.parseInt(DialogUtils.removeMask(tela.numberField.getText().toString())));
        search.setEndereco(endereco);
        search.setDdd(DialogUtils.removeMask(tela.phoneAreaCodeField.getText().toString()));
        search.setNumeroCelular(DialogUtils.removeMask(tela.phoneNumberField.getText().toString()));
        search.setEmail(tela.emailField.getText().toString().trim());
        // The screen holds the same Pesquisa object that is sent to the task.
        tela.search = search;
        new SegundaViaRequestTask(tela, search).execute(tela.user);
    }

    /**
     * Whitespace-only text counts as empty because of trim; a filled field's layout error is left
     * as it was, not cleared here.
     */
    private static boolean exigir(EditText campo, TextInputLayout layout, String erro) {
        if (campo.getText().toString().trim().isEmpty()) {
            layout.setError(erro);
            return false;
        }
        return true;
    }
}
