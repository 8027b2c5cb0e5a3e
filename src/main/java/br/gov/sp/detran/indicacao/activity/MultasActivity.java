/*
 * Shows the user's CPF and CNH, queries Multa records for that identifier and lists them, opening
 * DetalheMultaActivity when a row is tapped. onCreate reads the User extra and fills the header
 * views. For identifiers of up to 11 characters it then calls startSearch, which starts
 * ConsultaCpfTask; longer ones get an error dialog. handleResult, the MultaRetornoCallback method,
 * takes a MultaRetorno and either fills multasList or routes to a message or another screen.
 * startSearch also has a branch for longer identifiers: it asks for a plate in a dialog whose
 * Buscar button hands the field to SearchClickListener.
 */
package br.gov.sp.detran.indicacao.activity;

import androidx.appcompat.app.AlertDialog;

import util.DialogUtils;
import util.MaskedTextWatcher;
import A1.CpfFormatter;
import androidx.appcompat.app.AppCompatActivity;
import adapters.MultaListAdapter;
import listener.SearchClickListener;
import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.indicacao.task.ConsultaCpfTask;
import br.gov.sp.detran.indicacao.task.MultaRetornoCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.indicacao.model.Multa;
import br.gov.sp.detran.indicacao.model.MultaRetorno;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashSet;
import java.util.List;

public class MultasActivity extends AppCompatActivity implements
        MultaRetornoCallback, AdapterView.OnItemClickListener {

    public static final int REQUEST_CODE = 0;

    /**
     * Input type for the plate field, combined as bit flags: plain text, keyboard forced to
     * capitals, no suggestions.
     */
    private static final int DEFAULT_MODE = InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

    /**
     * Filled from the intent extra under key_param_user. onCreate and startSearch dereference it
     * and both outgoing intents forward it, so the screen needs that extra.
     */
    public User user;

    public TextView cpfView, cnhView;

    public ListView multasList;

    public final ActionClickListener dismissListener = new ActionClickListener(this, 1);
    /**
     * Passed to every error dialog in this class: the identifier-length error, the non-9 409
     * replies and the 99/400 replies.
     */
    public final ActionClickListener errorListener = new ActionClickListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_listar_multas);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            this.setSupportActionBar(toolbar);

            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            this.user = (User) intent.getExtras().getSerializable(this.getString(R.string.key_param_user));
        }

        // Liga as views com os componentes na tela
        this.cpfView = this.findViewById(R.id.cpf);
        this.cnhView = this.findViewById(R.id.cnh);
        this.multasList = this.findViewById(R.id.multasList);

        // CpfFormatter formats the raw identifier for display; a null CNH shows the fixed text
        // "Não cadastrada" instead.
        this.cpfView.setText(CpfFormatter.format(this.user.getCpfCnpj()));
        this.cnhView.setText(this.user.getCnh() == null ? "Não cadastrada" : this.user.getCnh());

        // A CPF has 11 digits, so a longer identifier skips the search and shows the
        // empresa_cpf_invalido message with errorListener.
        if(this.user.getCpfCnpj().length() > 11) {
            DialogUtils.showMessageWithAction(this.getString(R.string.empresa_cpf_invalido),
                    this, this.errorListener);
        }
        else{
            this.startSearch();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_lista, menu);

        // Hides the second entry of menu_lista and leaves the others visible.
        if(menu.getItem(1) != null){
            menu.getItem(1).setVisible(false);
        }

        return true;
    }

    @Override
    public final void onItemClick(AdapterView av, View v, int position, long id) {
        // Takes the adapter's item at the tapped row; a null item opens nothing.
        Multa multa = (Multa) av.getItemAtPosition(position);

        if (multa != null) {
            Intent intent = new Intent(this, DetalheMultaActivity.class);

            // The Multa goes under the literal key "MULTA" and the user under key_param_user, so
            // the detail screen receives both.
            intent.putExtra("MULTA", multa);
            intent.putExtra(this.getString(R.string.key_param_user), this.user);

            this.startActivity(intent);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both handled cases still fall through to the superclass call, whose return value is
        // passed back.
        switch (id) {
            case R.id.action_opcoes_recurso:
                DialogUtils.showMessage(this, this.getString(R.string.consulta_info_multas));
                break;

            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void startSearch() {
        // Same length test as onCreate: a longer identifier gets a plate-entry dialog, and any
        // other value is queried directly at the end of the method.
        if (this.user.getCpfCnpj().length() > 11) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Cria o dialog
            TextInputEditText placaField = new TextInputEditText(this, null);

            placaField.setLayoutParams(params);
            placaField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            placaField.setInputType(DEFAULT_MODE);

            // The watcher is configured by assigning its fields directly: previousText starts
            // empty and editText points back at the field it watches.
            MaskedTextWatcher placaWatcher = new MaskedTextWatcher();
            placaWatcher.fixedChars = new HashSet<>();
            placaWatcher.previousText = "";
            placaWatcher.mask = "###****";
            placaWatcher.editText = placaField;

            // Guarda os caracteres fixos da máscara
            for (int i = 0; i < placaWatcher.mask.length(); i++) {
                char charAt = placaWatcher.mask.charAt(i);

                if (charAt != '#' && charAt != '*') {
                    placaWatcher.fixedChars.add(String.valueOf(charAt));
                }
            }

            placaField.addTextChangedListener(placaWatcher);

            LinearLayout dialogEmpresaView = new LinearLayout(this);

            dialogEmpresaView.setLayoutParams(params);
            dialogEmpresaView.setPadding(20, 20, 20, 20);
            dialogEmpresaView.addView(placaField);

            AlertDialog.Builder dialog =
                    new AlertDialog.Builder(this,
                            R.style.AppCompatAlertDialogStyle);

            dialog.setTitle("Digite a placa:");
            dialog.setView(dialogEmpresaView);
            dialog.setNegativeButton("Cancelar", new ActionClickListener(this, 0));
            // SearchClickListener gets the plate field itself, so it can read the typed text when
            // Buscar is pressed. setCancelable(false) stops back presses and outside taps from
            // closing the dialog.
            dialog.setPositiveButton("Buscar", new SearchClickListener(this, placaField, 2));
            dialog.setCancelable(false);
            dialog.create().show();

            // Returns so the direct query below does not also start.
            return;
        }

        // Queries by the stored identifier, with null as the second argument.
        new ConsultaCpfTask(this, 1).execute(user.getCpfCnpj(), null);
    }

    /*
     * Manipula o resultado e mostra ao usuário.
     */
    @Override
    public final void handleResult(MultaRetorno multaRetorno) {
        // A null result is ignored, as is any status code other than 200, 409, 99 and 400.
        if (multaRetorno != null) {
            List<Multa> multas;

            switch (multaRetorno.getStatusCode()) {
                case 200:
                    multas = multaRetorno.getListMulta();

                    // The item list and inflater are set as adapter fields after construction and
                    // before the adapter is attached to multasList.
                    MultaListAdapter adapter = new MultaListAdapter(8);

                    adapter.items = multas;

                    adapter.inflater = LayoutInflater.from(MultasActivity.this);

                    this.multasList.setAdapter(adapter);
                    // Row taps reach onItemClick only after a 200 result has set this listener.
                    this.multasList.setOnItemClickListener(this);

                    break;

                case 409:
                    // A 409 with codigo 9 opens InformativoSemMultasActivity, forwarding the user,
                    // and finish() removes this screen from the back stack. Any other 409 code
                    // shows the returned message instead.
                    if (multaRetorno.getCodigo() == 9) {
                        Intent intent = new Intent(this, InformativoSemMultasActivity.class);

                        intent.putExtra(this.getString(R.string.key_param_user), this.user);

                        this.startActivity(intent);

                        this.finish();
                    } else {
                        DialogUtils.showMessageWithAction(multaRetorno.getMensagem(),this, errorListener);
                    }

                    break;

                case 99:
                case 400:
                    DialogUtils.showMessageWithAction(multaRetorno.getMensagem(), this, this.errorListener);
                    break;
            }
        }
    }
}
