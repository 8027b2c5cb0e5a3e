/*
 * Lets the user type a certificate code and validate it on the server through
 * ValidarProntuarioTask, whose answer comes back to onValidarResponse. An error answer shows the
 * server's message with callback on its button. A good answer is written to
 * HISTORICO_PRONTUARIO_CNH, the host is asked through consultaListener for its tab 1, and
 * CertidaoProntuarioCnhActivity opens with the answer.
 */
package prontuario;

import K2.TabSelectedEvent;

import util.DialogUtils;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoProntuarioCnhActivity;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;
import br.gov.sp.detran.servicos.task.validarprontuariocnh.ValidarProntuarioCallback;
import br.gov.sp.detran.servicos.task.validarprontuariocnh.ValidarProntuarioTask;

import database.DatabaseHelper;

/**
 * The CONFIRMAR page of the certificate validation: the code typed is validated on the server; a
 * valid certificate goes into the history and is shown (CertidaoProntuarioCnhActivity), an invalid
 * one gives the server's message, whose OK goes to callback.
 */
public class ConfirmarFragment extends Fragment implements ValidarProntuarioCallback {

    /**
     * Optional; when null the validation still saves and shows the certificate, but no tab
     * changes.
     */
    public ConsultaListener consultaListener;
    public DialogInterface.OnClickListener callback;
    public EditText codigoEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmar_prontuario, container, false);
        codigoEdit = view.findViewById(R.id.et_codigo_certidao);
        // Each tap starts a new task with the text as typed at that moment, a blank text included.
        view.findViewById(R.id.bt_validar_certidao).setOnClickListener(v ->
                new ValidarProntuarioTask(getActivity(), this).execute(codigoEdit.getText().toString()));
        return view;
    }

    @Override
    public void onValidarResponse(RetornoProntuarioCnh retorno) {
        // The answer may arrive once the fragment has left its activity; then nothing is shown or
        // written.
        if (getActivity() == null) {
            return;
        }
        // Only a non-blank codErro counts as an error: a null, empty or all-space code goes on as
        // a valid certificate.
        if (retorno.getCodErro() != null && !retorno.getCodErro().trim().isEmpty()) {
            DialogUtils.showMessageWithAction(retorno.getMensagem(), getActivity(), callback);
            return;
        }

        // The history keeps one row per certificate code, newest last.
        SQLiteDatabase db = DatabaseHelper.openDatabase(getActivity());
        // Deleting by id before inserting is what keeps a re-validated code to a single row.
        db.delete("HISTORICO_PRONTUARIO_CNH", "id = ?", new String[]{retorno.getId()});
        ContentValues values = new ContentValues();
        values.put("id", retorno.getId());
        values.put("numero_dig_certidao", retorno.getNumeroDigCertidao());
        values.put("nome", retorno.getNome());
        values.put("data_solicitacao", retorno.getDataSolicitacao());
        db.insert("HISTORICO_PRONTUARIO_CNH", null, values);
        db.close();

        if (consultaListener != null) {
            consultaListener.onTabSelected(new TabSelectedEvent(1));
        }

        Intent intent = new Intent(getActivity(), CertidaoProntuarioCnhActivity.class);
        intent.putExtra("PARAM_RETORNO_VALIDAR_PRONTUARIO", retorno);
        startActivity(intent);
    }
}
