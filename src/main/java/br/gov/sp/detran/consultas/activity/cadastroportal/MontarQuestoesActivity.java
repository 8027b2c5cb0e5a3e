/*
 * Builds one stage of the identity questionnaire used before portal registration, from the Etapa
 * list that PesquisarUsuarioCadastro holds for the stage number in PARAM_ETAPA. onCreate turns
 * each Etapa into a CampoView holding a text input, an autocomplete combo or a radio group, and
 * keeps these in campos. onClick validates those views with CampoValidator, first on their own and
 * then against usuarioCadastro. Matching answers open the next stage as a new instance of this
 * activity or, after the last stage, CadastroCidadaoActivity. A mismatch records a failed attempt
 * through RegistrarTentativasTask, which on Android M and later first needs READ_PHONE_STATE, so
 * the error message is kept in the intent for onRequestPermissionsResult.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import A0.ActionListener;

import A1.CpfFormatter;

import adapter.ListFilterFunction;

import adapter.EstadoAdapter;
import adapter.PaisAdapter;

import campo.CampoView;
import campo.SugestaoClickListener;
import campo.UpperCaseFilter;

import util.DialogUtils;
import util.MaskWatcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.Etapa;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.RegistrarTentativasAcesso;
import br.gov.sp.detran.servicos.model.cadastroportal.RegistrarTentativasAcessoRetorno;
import br.gov.sp.detran.servicos.task.cadastroportal.RegistrarTentativasListener;
import br.gov.sp.detran.servicos.task.cadastroportal.RegistrarTentativasTask;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import validator.CampoValidator;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class MontarQuestoesActivity extends BaseActivity implements
        View.OnClickListener, RegistrarTentativasListener {

    public static final int ETAPA_INICIAL = 0;

    /**
     * Questions of the current stage as received, in display order; campos holds one CampoView per
     * entry in the same order.
     */
    public List<Etapa> campoEtapas;
    public ArrayList<CampoView> campos;

    public LinearLayout containerCampos;
    /**
     * Stage number read from PARAM_ETAPA; it stays 0 when the extra is absent.
     */
    public int etapa;
    public TextView txtEtapa;
    /**
     * Server data for the user, compared with the answers and passed on to each following stage.
     */
    public PesquisarUsuarioCadastro usuarioCadastro;
    /**
     * Carried unchanged from stage to stage and on to CadastroCidadaoActivity.
     */
    public boolean recadastro = false;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnConfirmar:

                try {
                    // validateFields checks the views on their own and returns an empty string
                    // when they pass; any other text is shown as the error.
                    String messageInicial = CampoValidator
                            .validateFields(campos);

                    if (messageInicial.isEmpty()) {
                        // validateFieldsWithUser compares the answers with the server data; a
                        // non-empty message means they disagree, and a failed attempt is recorded.
                        String messageSegundario = CampoValidator
                                .validateFieldsWithUser(campos, usuarioCadastro);

                        if (messageSegundario != null && !messageSegundario.isEmpty()) {

                            // From Android M the phone permission is granted at run time, so the
                            // message is first stored in this activity's intent, where
                            // onRequestPermissionsResult reads it if the request must wait for the
                            // user.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent intent = getIntent();
                                intent.putExtra("PARAM_MENSAGEM_ERRO", messageSegundario);

                                // When the permission is missing, checkPhoneStatePermission starts
                                // the request and returns false; the task is then sent from
                                // onRequestPermissionsResult instead.
                                if (checkPhoneStatePermission()) {
                                    new RegistrarTentativasTask(this, messageSegundario).execute(buildRegistrarTentativasAcesso());
                                }

                            } else {
                                new RegistrarTentativasTask(this, messageSegundario).execute(buildRegistrarTentativasAcesso());
                            }

                        } else {

                            // Stage advance: stage 1 goes on when getCampoEtapa2() is not null,
                            // and stage 2 when getCampoEtapa3() is not null. For example, stage 2
                            // with no stage 3 list, or any stage 3, goes to registration.
                            if ((etapa == 1 && usuarioCadastro.getCampoEtapa2() != null)
                                    || (etapa == 2 && usuarioCadastro.getCampoEtapa3() != null)) {

                                // This activity is not finished, so back from the next stage
                                // returns here.
                                Intent i = new Intent(this,
                                        MontarQuestoesActivity.class);

                                i.putExtra("PARAM_ETAPA", etapa + 1);
                                i.putExtra("PARAM_USUARIO_CADASTRO", usuarioCadastro);
                                i.putExtra("PARAM_RECADASTRO", recadastro);
                                startActivity(i);

                            } else {
                                // última etapa
                                Intent intent = new Intent(this, CadastroCidadaoActivity.class);
                                intent.putExtra("PARAM_PESQUISAR_USUARIO_CADASTRO", usuarioCadastro);
                                intent.putExtra("PARAM_RECADASTRO", recadastro);
                                startActivity(intent);

                            }
                        }
                    } else {
                        DialogUtils.showMessage(this, messageInicial);
                    }
                } catch (IllegalAccessException e) {
                    DialogUtils.showMessage(this, e.getMessage());
                } catch (NoSuchFieldException e) {
                    DialogUtils.showMessage(this, e.getMessage());
                }

                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_montar_questoes);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        txtEtapa = findViewById(R.id.txtEtapa);
        containerCampos = findViewById(R.id.containerCampos);

        AppCompatButton btnConfirmar = findViewById(R.id.btnConfirmar);
        btnConfirmar.setOnClickListener(this);

        if (getIntent().getExtras() != null) {

            // getSerializable serves only as a presence test, because getInt returns 0 for a
            // missing key; a boxed int extra is a Serializable Integer.
            if (getIntent().getExtras().getSerializable("PARAM_ETAPA") != null) {
                etapa = getIntent().getExtras().getInt("PARAM_ETAPA");
                txtEtapa.setText("Etapa " + etapa);
            }

            if (getIntent().getExtras().getSerializable("PARAM_USUARIO_CADASTRO") != null) {

                usuarioCadastro = (PesquisarUsuarioCadastro) getIntent().getExtras()
                        .getSerializable("PARAM_USUARIO_CADASTRO");

                // A stage outside 1 to 3 leaves campoEtapas null, and the activity finishes below.
                switch (etapa) {

                    case 1:
                        campoEtapas = usuarioCadastro.getCampoEtapa1();
                        break;

                    case 2:
                        campoEtapas = usuarioCadastro.getCampoEtapa2();
                        break;

                    case 3:
                        campoEtapas = usuarioCadastro.getCampoEtapa3();
                        break;

                }

                if (campoEtapas != null) {

                    campos = new ArrayList<CampoView>();

                    for (int i = 0; i < campoEtapas.size(); i++) {

                        Etapa etapa = campoEtapas.get(i);
                        // Each CampoView gets this activity and its Etapa as tag; these views are
                        // what CampoValidator later receives.
                        CampoView campoView = new CampoView(this, null);
                        campoView.activity = this;
                        campoView.setTag(etapa);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // With a non-null root, inflate attaches campo_view to campoView and
                        // returns campoView itself, so main is the same view and the cast relies
                        // on CampoView being a LinearLayout.
                        LinearLayout main = (LinearLayout) inflater
                                .inflate(R.layout.campo_view, campoView);

                        TextView txtLabel = main.findViewById(R.id.txtLabel);

                        LinearLayout content = (LinearLayout) main
                                .findViewById(R.id.content);
                        campoView.contentGroup = content;

                        // tipoCampo picks the widget: INPUT and COMBO put their description in a
                        // TextInputLayout hint and hide the label, while RADIO shows the label
                        // above a group. Any other type leaves the content empty.
                        if (etapa.getTipoCampo().equals("INPUT")) {

                            txtLabel.setVisibility(View.GONE);

                            campoView.textInputLayout = new TextInputLayout(this, null);
                            campoView.textInputLayout.setHint(etapa.getDescLabel());
                            campoView.textInputLayout.setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                            content.addView(campoView.textInputLayout);
                            content.invalidate();

                            campoView.textInputEditText = new TextInputEditText(this, null);

                            // Field names are compared ignoring case, so "RENAVAM" also gets the
                            // numeric keyboard.
                            if (etapa.getCampo().equalsIgnoreCase("renavam")
                                    || etapa.getCampo().equalsIgnoreCase("numeroEndCNH")) {

                                campoView.textInputEditText.setInputType(
                                        InputType.TYPE_CLASS_NUMBER);
                            } else if (etapa.getCampo().equalsIgnoreCase("placaVeiculo")) {

                                campoView.textInputEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS |
                                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                                // The filters run in array order: first the length limit of 7,
                                // then UpperCaseFilter.
                                InputFilter[] FilterArray = new InputFilter[2];
                                FilterArray[0] = new InputFilter.LengthFilter(7);
                                FilterArray[1] = new UpperCaseFilter();

                                campoView.textInputEditText.setFilters(FilterArray);

                            } else if (etapa.getCampo().equalsIgnoreCase("cepCNH")) {
                                campoView.textInputEditText.setInputType(
                                        InputType.TYPE_CLASS_NUMBER);
                                // The CEP field gets a MaskWatcher on top of the numeric keyboard.
                                campoView.textInputEditText.addTextChangedListener(
                                        new MaskWatcher(campoView.textInputEditText, 1));
                            }

                            campoView.textInputEditText.setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                            campoView.textInputLayout.addView(
                                    campoView.textInputEditText);
                            campoView.textInputLayout.invalidate();

                        } else if (etapa.getTipoCampo().equals("COMBO")) {

                            txtLabel.setVisibility(View.GONE);

                            campoView.textInputLayout = new TextInputLayout(this, null);
                            campoView.textInputLayout.setHint(etapa.getDescLabel());
                            campoView.textInputLayout.setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                            content.addView(campoView.textInputLayout);
                            content.invalidate();

                            campoView.autocomplete = new AutoCompleteTextView(this);

                            // localNascimentoUF is limited to two characters.
                            if (etapa.getCampo().equalsIgnoreCase("localNascimentoUF")) {
                                InputFilter[] FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter(2);
                                campoView.autocomplete.setFilters(FilterArray);
                            }

                            campoView.autocomplete.setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));

                            // A state list takes precedence over a country list; with neither, the
                            // autocomplete has no adapter and offers no suggestions.
                            if (etapa.getListEstado() != null
                                    && !etapa.getListEstado().isEmpty()) {

                                ArrayList estados = new ArrayList(etapa.getListEstado());
                                EstadoAdapter adapter = new EstadoAdapter(
                                        this, android.R.layout.simple_list_item_1,
                                        android.R.id.text1, estados);
                                // inicializa o filtro e as listas do adaptador
                                adapter.filter = new ListFilterFunction(adapter, 5);
                                adapter.items = estados;
                                // items is the list given to the constructor, while allItems is a
                                // separate shallow copy, so shrinking items does not change
                                // allItems.
                                adapter.allItems = (List) estados.clone();
                                adapter.suggestions = new ArrayList<>();
                                adapter.resource = android.R.layout.simple_list_item_1;
                                adapter.textViewResourceId = android.R.id.text1;

                                campoView.adapterEstado = adapter;
                                campoView.autocomplete.setAdapter(adapter);
                                // Threshold 1 lets suggestions appear after the first typed
                                // character.
                                campoView.autocomplete.setThreshold(1);
                                campoView.autocomplete.setOnItemClickListener(
                                        new SugestaoClickListener(campoView, 0));

                            } else if (etapa.getListPais() != null && !etapa.getListPais().isEmpty()) {

                                ArrayList paises = new ArrayList(etapa.getListPais());
                                PaisAdapter adapter = new PaisAdapter(
                                        this, android.R.layout.simple_list_item_1,
                                        android.R.id.text1, paises);
                                // inicializa o filtro e as listas do adaptador
                                adapter.filter = new ListFilterFunction(adapter, 4);
                                adapter.items = paises;
                                adapter.allItems = (List) paises.clone();
                                adapter.suggestions = new ArrayList<>();
                                adapter.resource = android.R.layout.simple_list_item_1;
                                adapter.textViewResourceId = android.R.id.text1;

                                campoView.adapterPais = adapter;
                                campoView.autocomplete.setAdapter(adapter);
                                campoView.autocomplete.setThreshold(1);
                                campoView.autocomplete.setOnItemClickListener(
                                        new SugestaoClickListener(campoView, 1));
                            }

                            campoView.textInputLayout.addView(
                                    campoView.autocomplete);
                            campoView.textInputLayout.invalidate();

                        } else if (etapa.getTipoCampo().equals("RADIO")) {

                            txtLabel.setVisibility(View.VISIBLE);
                            txtLabel.setText(etapa.getDescLabel());

                            campoView.radioGroup = new RadioGroup(this);
                            campoView.radioGroup.setOrientation(
                                    RadioGroup.VERTICAL);

                            campoView.radioButtons = new ArrayList<RadioButton>();

                            // One radio button per Cep entry, with the Cep object as its tag.
                            for (int j = 0; j < etapa.getListCep().size(); j++) {

                                RadioButton item = new RadioButton(this);
                                item.setTag(etapa.getListCep().get(j));
                                // The id is the CEP parsed as an integer, so "01310100" becomes id
                                // 1310100; a CEP with non-digit characters throws
                                // NumberFormatException here.
                                item.setId(Integer.valueOf(etapa.getListCep().get(j).getCep()));
                                item.setText(etapa.getListCep().get(j).getLogradouro());
                                item.setTextColor(ContextCompat.getColor(this, R.color.cor_pb));
                                // The same color is used for the disabled and enabled states, so
                                // the button tint does not change when it is disabled.
                                item.setButtonTintList(new ColorStateList(
                                        new int[][]{
                                                new int[]{-android.R.attr.state_enabled},
                                                new int[]{android.R.attr.state_enabled}
                                        },
                                        new int[]{
                                                ContextCompat.getColor(this, R.color.cor_pb),
                                                ContextCompat.getColor(this, R.color.cor_pb)
                                        }
                                ));
                                campoView.radioButtons.add(item);
                            }

                            campoView.radioGroup.removeAllViews();

                            for (RadioButton item : campoView.radioButtons) {

                                campoView.radioGroup.addView(item);
                                campoView.radioGroup.invalidate();
                            }

                            campoView.contentGroup.addView(
                                    campoView.radioGroup);
                            campoView.contentGroup.invalidate();
                        }

                        campoView.setTag(etapa);
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each field after the first gets a 15-pixel top margin; setMargins takes
                        // pixels, not dp.
                        if (i > 0) {
                            layoutParams.setMargins(0, 15, 0, 0);
                        }
                        campoView.setLayoutParams(layoutParams);
                        campos.add(campoView);
                    }

                    // The container is cleared first, so only this stage's views appear, in list
                    // order.
                    containerCampos.removeAllViews();

                    for (CampoView item : campos) {
                        containerCampos.addView(item);
                        containerCampos.invalidate();
                    }
                } else {
                    finish();
                }

            }
            // recadastro is read whenever extras exist, even when no user data was sent.
            recadastro = getIntent().getExtras().getBoolean("PARAM_RECADASTRO", false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this stage and returns to the previous screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The same listener serves both buttons of the rationale dialog shown after a denial.
     */
    public final ActionListener permissionListener = new ActionListener(1, this);

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // The map starts with READ_PHONE_STATE as granted and is then overwritten by the
            // actual results, so only an explicit denial leads to the dialogs below.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults, as when the request is interrupted, does nothing.
            if (grantResults.length > 0){
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Uses the message stored in the intent by onClick, since that click handler
                    // has already returned.
                    new RegistrarTentativasTask(this, getIntent().getStringExtra("PARAM_MENSAGEM_ERRO")).execute(buildRegistrarTentativasAcesso());
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    DialogUtils.showConfirmation("Essa permissão é necessária para cadastrar o usuário. Deseja habilitar?", this,
                            permissionListener, permissionListener);
                } else {
                    DialogUtils.showMessage(this, "Vá até as configurações e habilite a permissão de Telefone.");
                }
            }
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it fires the request
     * with code 1, which onRequestPermissionsResult matches, and returns false.
     */
    public final boolean checkPhoneStatePermission() {
        int phonePermision = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);

        ArrayList<String> permissionsNeeded = new ArrayList<>();

        if (phonePermision != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    1);
            return false;
        }
        return true;
    }

    public final RegistrarTentativasAcesso buildRegistrarTentativasAcesso() {
        // Built from tipoCadastro "1", the user's uid and a device identifier; the IP is sent
        // empty.
        RegistrarTentativasAcesso tentativasAcesso = new RegistrarTentativasAcesso();
        String versaoApp = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
        tentativasAcesso.setTipoCadastro("1");
        tentativasAcesso.setUid(usuarioCadastro.getUid());

        // From Android P the identifier is Settings.Secure.ANDROID_ID; older versions use
        // CpfFormatter.getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tentativasAcesso.setImeiMobile(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            tentativasAcesso.setImeiMobile(CpfFormatter.getDeviceId(this));
        }

        tentativasAcesso.setIp("");
        return tentativasAcesso;
    }

    @Override
    public final void onRegistrarTentativasRetorno(RegistrarTentativasAcessoRetorno result, String mensagem) {

        if (result != null) {
            // A 200 shows the mismatch message that onClick handed to the task, and 99 and 400
            // show the server message. A 409 shows the first entry of its message list, and other
            // codes show nothing.
            switch (result.getCodigo()) {

                case 200:
                    DialogUtils.showMessage(this, mensagem);
                    break;

                case 99:
                case 400:
                    DialogUtils.showMessage(this, result.getMensagem());
                    break;

                case 409:
                    DialogUtils.showMessage(this, result.getMsg().get(0).getMensagem());
                    break;

            }
        }
    }
}
