/*
 * Lists the locally saved certificate validations and lets the user open or delete them. carregar
 * rebuilds both historico and the displayed lines from HISTORICO_PRONTUARIO_CNH on every resume
 * and after each removal, so a list position always indexes historico. A tap hands the row to
 * itemSelectionListener, which may call validar; the server's answer then reaches
 * onValidarResponse. A long press stores the row in selecionado and opens a yes/no dialog, and
 * remover deletes whatever selecionado holds.
 */
package prontuario;

import util.DialogUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoProntuarioCnhActivity;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;
import br.gov.sp.detran.servicos.task.validarprontuariocnh.ValidarProntuarioCallback;
import br.gov.sp.detran.servicos.task.validarprontuariocnh.ValidarProntuarioTask;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import tables.HistoricoColumns;

/**
 * The HISTÓRICO page of the certificate validation: the certificates validated on this device,
 * newest first. A tap (when selectionEnabled) goes to itemSelectionListener, which validates the
 * certificate again and shows it; a long press asks to remove the row, with deleteViewListener.
 */
public class HistoricoFragment extends Fragment implements ValidarProntuarioCallback {

    /**
     * While false, taps are ignored; long presses still offer deletion.
     */
    public boolean selectionEnabled;
    public ItemSelectionListener itemSelectionListener;
    public DialogInterface.OnClickListener deleteViewListener;

    public ListView listView;
    public TextView vazioText;
    /**
     * Filled in the same order as the adapter's lines, so a list position picks the same
     * certificate here.
     */
    public final List<RetornoProntuarioCnh> historico = new ArrayList<>();
    /**
     * Both dialog buttons are given the same deleteViewListener, which receives the button that
     * was pressed.
     */
    public RetornoProntuarioCnh selecionado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historico_prontuario, container, false);
        listView = view.findViewById(R.id.lv_historico_prontuario);
        vazioText = view.findViewById(R.id.tv_historico_vazio);
        listView.setOnItemClickListener((parent, item, position, id) -> {
            if (selectionEnabled && itemSelectionListener != null) {
                itemSelectionListener.onItemSelected(historico.get(position));
            }
        });
        listView.setOnItemLongClickListener((parent, item, position, id) -> {
            selecionado = historico.get(position);
            new MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.msg_excluir_item_historico_cnh))
                    .setPositiveButton(getString(R.string.sim), deleteViewListener)
                    .setNegativeButton(getString(R.string.nao), deleteViewListener)
                    .show();
            // Returning true consumes the long press, so the tap listener does not also fire for
            // it.
            return true;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in certificates saved by ConfirmarFragment while this
        // page was not showing.
        carregar();
    }

    /** Reads the history, newest first, into the list. */
    public void carregar() {
        // carregar can be called before the view exists or after the fragment is detached; both
        // cases leave the list untouched.
        if (listView == null || getActivity() == null) {
            return;
        }
        historico.clear();
        SQLiteDatabase db = DatabaseHelper.openDatabase(getActivity());
        // Cursor indexes 0 to 4 follow HistoricoColumns.COLUMNS, so the reads below depend on that
        // array's order.
        Cursor cursor = db.query("HISTORICO_PRONTUARIO_CNH", HistoricoColumns.COLUMNS, null, null, null, null, "id_local DESC");
        List<String> linhas = new ArrayList<>();
        while (cursor.moveToNext()) {
            RetornoProntuarioCnh item = new RetornoProntuarioCnh();
            item.setIdLocal(cursor.getInt(0));
            item.setId(cursor.getString(1));
            item.setNumeroDigCertidao(cursor.getString(2));
            item.setNome(cursor.getString(3));
            item.setDataSolicitacao(cursor.getString(4));
            historico.add(item);
            // Each line shows the name, then on a second line the certificate number and request
            // date: name N, number 123 and date D give "N", then "Certidão 123 de D".
            linhas.add(item.getNome() + "\nCertidão " + item.getNumeroDigCertidao() + " de " + item.getDataSolicitacao());
        }
        cursor.close();
        db.close();
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, linhas));
        // The empty-list text shows only when the query returned no rows.
        vazioText.setVisibility(historico.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Removes the row chosen by the long press. */
    public void remover() {
        // A second call after a removal finds selecionado cleared and does nothing.
        if (selecionado == null) {
            return;
        }
        SQLiteDatabase db = DatabaseHelper.openDatabase(getActivity());
        // Deleting by id_local removes just the pressed row, whatever its code.
        db.delete("HISTORICO_PRONTUARIO_CNH", "id_local = ?", new String[]{String.valueOf(selecionado.getIdLocal())});
        db.close();
        selecionado = null;
        carregar();
    }

    /** Validates a certificate of the history again, by its code, to show it as it stands. */
    public void validar(RetornoProntuarioCnh item) {
        // The server is queried by the certificate code (id), not by the local row id.
        new ValidarProntuarioTask(getActivity(), this).execute(item.getId());
    }

    @Override
    public void onValidarResponse(RetornoProntuarioCnh retorno) {
        if (getActivity() == null) {
            return;
        }
        // Unlike ConfirmarFragment, an error here is a plain message with no action attached.
        if (retorno.getCodErro() != null && !retorno.getCodErro().trim().isEmpty()) {
            DialogUtils.showMessage(getActivity(), retorno.getMensagem());
            return;
        }
        Intent intent = new Intent(getActivity(), CertidaoProntuarioCnhActivity.class);
        intent.putExtra("PARAM_RETORNO_VALIDAR_PRONTUARIO", retorno);
        startActivity(intent);
    }
}
