/*
 * Form screen for creating or editing one fuel-fill record of a vehicle. onCreate reads the
 * vehicle id, earlier full-tank figures and an optional existing record from the intent extras,
 * binds the inputs, prefills them for a record that already has an id, and builds the date/time
 * picker dialog in code. salvar copies the fields into the shared abastecimento object, then
 * carregarHistorico recomputes the neighbouring odometer readings from the database. The record is
 * persisted and the screen closed only when its odometer is above the previous reading and, if a
 * later record exists, below that one. Back and the home arrow both ask for confirmation instead
 * of leaving.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import database.DatabaseHelper;

import A1.CpfFormatter;

import dao.AbastecimentoDao;

import Z0.DismissListener;
import Z0.FuelType;
import Z0.TimePickerListener;
import Z0.DateTimePickerDialog;
import util.DateFormatter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;

import base.BaseActivity;

import i3.ActivityCallback;

import j.FocusChangeListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import x0.ConfirmClickListener;

import y0.CheckedChangeListener;
import y0.ClickListener;
import y0.FieldTextWatcher;

public class AddAbastecimentoActivity extends BaseActivity {

    public static final int DEFAULT_SELECTION = 0;
    public TextView dateField;
    public EditText custoTotalField;
    public EditText custoUnitarioField;
    public EditText odometroField;
    public EditText litrosField;
    public CheckBox tanqueCheioCheckBox;
    public Spinner fuelSpinner;
    public TextView consumoText;
    public EditText anotacaoField;
    /**
     * Every view of this picker is created and wired in onCreate; its callback wraps this
     * activity.
     */
    public DateTimePickerDialog dateTimeDialog;

    /**
     * Record being created or edited: preencherAbastecimento writes into it and salvar persists
     * it. A null id marks a new record, which drives the prefill branch in onCreate and the
     * self-exclusion in carregarHistorico.
     */
    public Abastecimento abastecimento;

    /**
     * Starts from the ODOMETRO_ANTERIOR extra and is overwritten by carregarHistorico with the
     * odometer of the nearest earlier full-tank fill, if there is one.
     */
    public Double odometroTanqueCheio;
    /**
     * Litres of the earlier non-full fills before that full-tank fill, recomputed on each save
     * attempt.
     */
    public Double litrosAcumulados;
    /**
     * Odometer of the first earlier record after removing this one, or 0.0 when none remain; the
     * new reading must exceed it.
     */
    public Double ultimoOdometro;
    /**
     * Odometer of the closest later-dated record, or 0.0 when none exists; 0.0 disables the upper
     * bound in salvar.
     */
    public Double proximoOdometro;
    public ArrayList<Abastecimento> abastecimentosVeiculo;
    public Integer idVeiculo;

    /**
     * Not held open: each use creates a new AbastecimentoDao and closes it with fechar right
     * after.
     */
    public AbastecimentoDao dao;

    /**
     * One watcher per field, told apart by the index passed with this activity; focusListener
     * below is a single instance shared by the same three fields.
     */
    public final FieldTextWatcher custoTotalWatcher = new FieldTextWatcher(this, 0);
    public final FieldTextWatcher custoUnitarioWatcher = new FieldTextWatcher(this, 1);
    public final FieldTextWatcher litrosWatcher = new FieldTextWatcher(this, 2);
    public final FocusChangeListener focusListener = new FocusChangeListener(this, 2);




    /**
     * Empty numeric fields become 0.0, and a comma is turned into a dot before parsing, so "45,90"
     * is stored as 45.9.
     */
    public final void preencherAbastecimento() {
        Date data = null;
        try {
            // A text that fails to parse leaves data null, and that null is stored as the record's
            // date.
            data = DateFormatter.FORMATO_DATA.parse(this.dateField.getText().toString());
        } catch (ParseException | NullPointerException e) {
            // data inválida fica nula
        }
        this.abastecimento.setData(data);

        this.abastecimento.setCustoTotal(DatabaseHelper.isEmpty(this.custoTotalField, "") ? 0.0d : Double.valueOf(this.custoTotalField.getText().toString().replaceAll("[,]", ".")).doubleValue());

        this.abastecimento.setCustoUnitario(DatabaseHelper.isEmpty(this.custoUnitarioField, "") ? 0.0d : Double.parseDouble(this.custoUnitarioField.getText().toString().replaceAll("[,]", ".")));

        this.abastecimento.setOdometro(DatabaseHelper.isEmpty(this.odometroField, "") ? 0.0d : Double.valueOf(this.odometroField.getText().toString().replaceAll("[,]", ".")).doubleValue());

        this.abastecimento.setLitros(DatabaseHelper.isEmpty(this.litrosField, "") ? 0.0d : Double.valueOf(this.litrosField.getText().toString().replaceAll("[,]", ".")).doubleValue());

        this.abastecimento.setTanqueCheio(this.tanqueCheioCheckBox.isChecked());
        this.abastecimento.setIdVeiculo(this.idVeiculo);
        this.abastecimento.setAnotacao(this.anotacaoField.getText().toString());

        // "-" and "n/a" mean no consumption figure and are stored as 0.0; text such as "12,30"
        // becomes 12.3.
        this.abastecimento.setConsumo((this.consumoText.getText().toString().equals("-") || this.consumoText.getText().toString().equals("n/a")) ? 0.0d : Double.valueOf(this.consumoText.getText().toString().replaceAll("[,]", ".")).doubleValue());

        // onCreate restores this value by using it as the spinner position, so each code must
        // equal its FuelType's position in values().
        this.abastecimento.setTipoCombustivel(((FuelType) this.fuelSpinner.getSelectedItem()).codigo);
    }

    /**
     * "Não" is the positive button and only dismisses; "Sim" is the negative button and hands
     * control to ConfirmClickListener with this activity.
     */
    public final void confirmarSaida() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alerta");
        alert.setMessage("Deseja realmente sair sem salvar?");

        alert.setPositiveButton("Não",null);
        alert.setNegativeButton("Sim",new ConfirmClickListener(7,this));

        alert.create();
        alert.show();
    }


    /**
     * Filling must come first, because carregarHistorico filters the history by the date and
     * odometer just read. With a previous reading of 1000 and a next one of 1500, 1200 saves, 900
     * or 1000 shows the "anterior" alert and 1600 shows the "posterior" alert.
     */
    public final void salvar() {
        preencherAbastecimento();
        carregarHistorico();

        // Empty fields were turned into 0.0, so any blank or non-positive value blocks saving.
        if (this.abastecimento.getOdometro() <= 0.0d || this.abastecimento.getCustoTotal() <= 0.0d || this.abastecimento.getCustoUnitario() <= 0.0d || this.abastecimento.getLitros() <= 0.0d) {
            CpfFormatter.createDialog(AddAbastecimentoActivity.this, "Preencha todos os campos para salvar", "Atenção", "OK").show();
        } else if (this.ultimoOdometro.doubleValue() >= this.abastecimento.getOdometro().doubleValue()) {
            alertarQuilometragem("anterior", this.ultimoOdometro, "superior");
        } else if (this.proximoOdometro.doubleValue() <= 0.0d || this.proximoOdometro.doubleValue() > this.abastecimento.getOdometro().doubleValue()) {
            this.dao = new AbastecimentoDao(this,0);
            this.dao.salvar(this.abastecimento);
            this.dao.fechar();
            // Reached only after a successful save; every failed check leaves the screen open.
            finish();
        } else {
            alertarQuilometragem("posterior", this.proximoOdometro, "inferior");
        }
    }


    /**
     * super is not called, so back always goes through the confirmation dialog.
     */
    @Override
    public final void onBackPressed() {
        confirmarSaida();
    }


    public void onClickInformacaoDesempenho(View view) {
        CpfFormatter.createDialog(this, "O Informativo de desempenho é calculado dinamicamente conforme as informações dos dois últimos abastecimentos com o tanque cheio e sua unidade de medida é Km/litro",
                "Atenção", "OK").show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Extras are read before the views are filled, because the prefill branch below depends on
        // abastecimento.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_abastecimento_salvar);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle("Dados do abastecimento");
        }
        Bundle bundle = getIntent().getExtras();

        // Without extras, idVeiculo and abastecimento stay null; the prefill check below accepts a
        // null abastecimento.
        if (bundle != null) {
            // getInt yields 0 when the key is missing.
            idVeiculo = Integer.valueOf(bundle.getInt("ID_VEICULO_SELECIONADO"));
            odometroTanqueCheio = Double.valueOf(bundle.getDouble("ODOMETRO_ANTERIOR", 0.0D));
            litrosAcumulados = Double.valueOf(bundle.getDouble("LITROS_ANTERIORES", 0.0D));
            abastecimento = (Abastecimento) bundle.getSerializable("ABASTECIMENTO_SELECIONADO");

            // A fresh record has a null id, which selects the new-record branch below.
            if (abastecimento == null)
                abastecimento = new Abastecimento();



        }

        this.dateField = findViewById(R.id.dateField);
        this.custoTotalField = findViewById(R.id.custoTotalField);
        this.custoUnitarioField = findViewById(R.id.custoUnitarioField);
        this.odometroField = findViewById(R.id.odometroField);
        this.litrosField = findViewById(R.id.litrosField);
        this.tanqueCheioCheckBox = findViewById(R.id.tanqueCheioCheckBox);
        this.fuelSpinner = findViewById(R.id.fuelType);
        FuelType[] fuelTypes = FuelType.values();

        // Spinner positions follow the declaration order of FuelType.values().
        ArrayAdapter<FuelType> fuelAdapter = new ArrayAdapter<FuelType>(this, android.R.layout.simple_spinner_item, fuelTypes);

        fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fuelSpinner.setAdapter(fuelAdapter);
        this.consumoText = findViewById(R.id.consumoText);
        this.anotacaoField = findViewById(R.id.anotacaoField);

        // Only the two cost fields and the litres field get watchers and the focus listener; the
        // odometer field has neither.
        this.custoTotalField.addTextChangedListener(custoTotalWatcher);
        this.custoUnitarioField.addTextChangedListener(custoUnitarioWatcher);
        this.litrosField.addTextChangedListener(litrosWatcher);

        this.custoTotalField.setOnFocusChangeListener(this.focusListener);
        this.custoUnitarioField.setOnFocusChangeListener(this.focusListener);
        this.litrosField.setOnFocusChangeListener(this.focusListener);

        // A new record starts with today's date; an existing one has every field written back with
        // comma decimals.
        if (this.abastecimento == null || this.abastecimento.getId() == null) {
            Calendar cal = Calendar.getInstance();
            Date agora = cal.getTime();
            this.dateField.setText(agora == null ? null : DateFormatter.FORMATO_DATA.format(agora));
        } else {
            Date data = this.abastecimento.getData();
            this.dateField.setText(data == null ? null : DateFormatter.FORMATO_DATA.format(data));
            // Formatted with the default locale; replacing dots with commas turns 45.9 into
            // "45,90".
            this.custoTotalField.setText(String.format("%.2f", new Object[]{this.abastecimento.getCustoTotal()}).replaceAll("[.]", ","));
            // Three decimals for unit price: 5.79 becomes "5,790".
            this.custoUnitarioField.setText(String.format("%.3f", new Object[]{this.abastecimento.getCustoUnitario()}).replaceAll("[.]", ","));
            // Shown as a whole number, so 12345.6 appears as "12345".
            this.odometroField.setText(String.valueOf(this.abastecimento.getOdometro().intValue()));
            // Double.toString is used, so 40.0 appears as "40,0".
            this.litrosField.setText(this.abastecimento.getLitros().toString().replaceAll("[.]", ","));
            this.tanqueCheioCheckBox.setChecked(this.abastecimento.isTanqueCheio());
            this.fuelSpinner.setSelection(this.abastecimento.getTipoCombustivel().intValue());
            // Locale.US forces a dot, so the comma replacement always applies: 12.3 becomes
            // "12,30".
            this.consumoText.setText(String.format(Locale.US, "%.2f", new Object[]{this.abastecimento.getConsumo()}).replaceAll("[.]", ","));
            this.anotacaoField.setText(this.abastecimento.getAnotacao());
        }

        ((Button) findViewById(R.id.button1)).setOnClickListener(new ClickListener(this, 0));
        ImageView imageView=  findViewById(R.id.imageViewData);
        ActivityCallback callback=new ActivityCallback(this);
        dateTimeDialog=new DateTimePickerDialog();
        // Cleared here and set to the current time once the dialog layout is complete.
        dateTimeDialog.calendario=null;
        dateTimeDialog.isEnabledControl=true;
        dateTimeDialog.callback=callback;
        Dialog dialogo=new Dialog(this);
        dateTimeDialog.dialog=dialogo;
        dateTimeDialog.dialog.setOnDismissListener(new DismissListener(0,dateTimeDialog));

        // The title feature has to be requested before setContentView is
        // called on this dialog further down.
        dateTimeDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // tp_mp is one object shared by three layouts; v_mp has zero width and weight 1 so buttons
        // in a row split it equally.
        LinearLayout.LayoutParams tp_mp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams tp_wc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams fl_mp_wc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams v_mp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);





        LinearLayout linearLayoutCaixaDialogo=new LinearLayout(this);
        linearLayoutCaixaDialogo.setLayoutParams(tp_mp);
        linearLayoutCaixaDialogo.setOrientation(LinearLayout.VERTICAL);
        linearLayoutCaixaDialogo.setGravity(Gravity.CENTER);


        LinearLayout linearLayoutCaixaDialogoParent=new LinearLayout(this);
        linearLayoutCaixaDialogoParent.setLayoutParams(tp_wc);
        linearLayoutCaixaDialogoParent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layoutDateTimeButton=new LinearLayout(this);
        layoutDateTimeButton.setLayoutParams(tp_mp);

        //----- Button Layout, o botao empregado e com ID 100
        dateTimeDialog.dataButton=new Button(this);
        dateTimeDialog.dataButton.setLayoutParams(v_mp);
        dateTimeDialog.dataButton.setText("Data");
        // All four dialog buttons use dateTimeDialog as their click listener, so the ids 100 to
        // 103 are what tell them apart.
        dateTimeDialog.dataButton.setId(100);
        dateTimeDialog.dataButton.setOnClickListener(dateTimeDialog);

        //----- Button Layout, o botao empregado e com ID 101
        dateTimeDialog.horaButton=new Button(this);
        dateTimeDialog.horaButton.setLayoutParams(v_mp);
        dateTimeDialog.horaButton.setText("Hora");
        dateTimeDialog.horaButton.setId(101);
        dateTimeDialog.horaButton.setOnClickListener(dateTimeDialog);

        layoutDateTimeButton.addView(dateTimeDialog.dataButton);
        layoutDateTimeButton.addView(dateTimeDialog.horaButton);


        //----- ViewSwitch, para alternar entre o DatePicker e o TimePicker

        dateTimeDialog.viewSwitcher=new ViewSwitcher(this);

        dateTimeDialog.viewSwitcher.setLayoutParams(fl_mp_wc);


        dateTimeDialog.datePicker=new DatePicker(this);

        // Hides the calendar view inside the date picker.
        dateTimeDialog.datePicker.setCalendarViewShown(false);

        dateTimeDialog.timePicker=new TimePicker(this);

        dateTimeDialog.timePicker.setOnTimeChangedListener(new TimePickerListener(dateTimeDialog));

        // A ViewSwitcher first shows its first child, so the time picker is visible when the
        // dialog opens; it accepts no more than these two children.
        dateTimeDialog.viewSwitcher.addView(dateTimeDialog.timePicker);

        dateTimeDialog.viewSwitcher.addView(dateTimeDialog.datePicker);

        //-----  okButton e cancelButton, para a caixa de dialogo

        LinearLayout okCancelLayout=new LinearLayout(this);

        // Because tp_mp is shared, this margin is seen through every view given tp_mp, not through
        // a copy.
        tp_mp.topMargin=8;

        okCancelLayout.setLayoutParams(tp_mp);

        //----- OK Button

        dateTimeDialog.okButton=new Button(this);

        dateTimeDialog.okButton.setLayoutParams(v_mp);

        dateTimeDialog.okButton.setText("OK");

        dateTimeDialog.okButton.setId(102);

        dateTimeDialog.okButton.setOnClickListener(dateTimeDialog);

        //----- CancelButton

        dateTimeDialog.cancelButton=new Button(this);

        dateTimeDialog.cancelButton.setLayoutParams(v_mp);

        dateTimeDialog.cancelButton.setText("Cancelar");

        dateTimeDialog.cancelButton.setId(103);

        dateTimeDialog.cancelButton.setOnClickListener(dateTimeDialog);

        okCancelLayout.addView(dateTimeDialog.okButton);

        okCancelLayout.addView(dateTimeDialog.cancelButton);

        //-----  Adicionando as Layout's

        linearLayoutCaixaDialogoParent.addView(layoutDateTimeButton);

        linearLayoutCaixaDialogoParent.addView(dateTimeDialog.viewSwitcher);

        linearLayoutCaixaDialogoParent.addView(okCancelLayout);

        linearLayoutCaixaDialogo.addView(linearLayoutCaixaDialogoParent);

        dateTimeDialog.dialog.setContentView(linearLayoutCaixaDialogo);

        dateTimeDialog.isEnabledControl = true;
        Calendar cal = Calendar.getInstance();

        // The picker starts from the current date and time.
        if (cal != null) dateTimeDialog.calendario = cal;

        // The date icon and button1 both use ClickListener, told apart by the indices 1 and 0.
        imageView.setOnClickListener(new ClickListener(this, 1));
        this.tanqueCheioCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

}






    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.salvar_abastecimento, menu);
        return true;
    }


    /**
     * The home arrow asks for confirmation like back; the salvar item runs validation and saving.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                confirmarSaida();
                return true;
            case R.id.salvar:
                salvar();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Recomputes ultimoOdometro, proximoOdometro, odometroTanqueCheio and litrosAcumulados from
     * the database, excluding the record being edited so an edit never compares against its own
     * stored values.
     */
    public final void carregarHistorico() {
        double litros;
        this.dao = new AbastecimentoDao(this,0);
        // Earlier records as returned by listarAbastecimentosAnteriores for this vehicle, date and
        // odometer; the code below reads the first element as the most recent one.
        this.abastecimentosVeiculo = CpfFormatter.listarAbastecimentosAnteriores(this, this.idVeiculo, this.abastecimento.getData(), this.abastecimento.getOdometro());
        Integer idAtual = this.abastecimento.getId();
        ArrayList<Abastecimento> abastecimentosRemover = new ArrayList<>();
        Iterator it = this.abastecimentosVeiculo.iterator();
        while (it.hasNext()) {
            Abastecimento temp = (Abastecimento) it.next();
            // For a new record idAtual is null, so equals never matches and nothing is removed.
            if (temp.getId().equals(idAtual)) {
                abastecimentosRemover.add(temp);
            }
        }
        if (abastecimentosRemover.size() > 0) {
            this.abastecimentosVeiculo.removeAll(abastecimentosRemover);
        }
        this.dao.fechar();
        // A new DAO is opened because the previous one was just closed.
        this.dao = new AbastecimentoDao(this,0);
        ArrayList<Abastecimento> abastecimentosVeiculoAll = new ArrayList<>();
        // All records of the vehicle, newest date first and, on equal dates, the higher odometer
        // first.
        Cursor cursor = this.dao.database.query("ABASTECIMENTO_AGENDA_CARRO", AbastecimentoDao.COLUNAS, "id_veiculo = '" + this.idVeiculo + "'", null, null, null, "data DESC, odometro DESC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                abastecimentosVeiculoAll.add(AbastecimentoDao.cursorParaAbastecimento(cursor));
            }
        }
        cursor.close();
        this.dao.fechar();
        ArrayList<Abastecimento> abastecimentosRemover2 = new ArrayList<>();

        for(Abastecimento temp :abastecimentosVeiculoAll){
            // Same exclusion of the edited record as above, for the full list.
            if (temp.getId().equals(this.abastecimento.getId())) {
                abastecimentosRemover2.add(temp);
            }
        }

        if (abastecimentosRemover2.size() > 0) {
            abastecimentosVeiculoAll.removeAll(abastecimentosRemover2);
        }
        this.proximoOdometro = null;
        // With the list newest first, the last later-dated match is the closest one: for records
        // on the 10th, 8th and 5th and a current date of the 6th, the 10th then the 8th match, so
        // the 8th's odometer is kept.
        for(Abastecimento temp :abastecimentosVeiculoAll){
            if (temp.getData().after(this.abastecimento.getData())) {
                this.proximoOdometro = temp.getOdometro();
            }
        }
        if (this.proximoOdometro == null) {
            this.proximoOdometro = Double.valueOf(0.0d);
        }



        // soma os litros até o último abastecimento com tanque cheio; sem tanque cheio fica zero
        double litros2 = 0.0d;
        litros = 0.0d;
        // Example: earlier fills of 30 L and 25 L (not full) then 40 L (full) give 55 litres and
        // that full fill's odometer. Without a full fill, odometroTanqueCheio keeps the value it
        // already had.
        for (Abastecimento reg : this.abastecimentosVeiculo) {
            if (reg.isTanqueCheio()) {
                this.odometroTanqueCheio = reg.getOdometro();
                litros = litros2;
                break;
            } else {
                litros2 = reg.getLitros().doubleValue() + litros2;
            }
        }
        if (!this.abastecimentosVeiculo.isEmpty()) {
            this.ultimoOdometro = this.abastecimentosVeiculo.get(0).getOdometro();
        } else {
            this.ultimoOdometro = Double.valueOf(0.0d);
        }
        this.litrosAcumulados = Double.valueOf(litros);
    }


    /**
     * alertarQuilometragem("anterior", 1000.0, "superior") shows "A quilometragem anterior é
     * 1000.0 Km, portanto a quilometragem atual deve ser superior a este valor".
     */
    public final void alertarQuilometragem(String msg1, Double odometro, String msg2) {
        CpfFormatter.createDialog(this, "A quilometragem " + msg1 + " é " + odometro + " Km, portanto a quilometragem atual deve ser " + msg2 + " a este valor",
                "Atenção", "OK").show();
    }

    /**
     * The class [R$] removes every 'R' and '$', and commas and dots are dropped too. The remaining
     * digits are read as thousandths: "1.500" becomes "1500", then 1.5, then "1,500". Text that
     * still is not a number comes back stripped but otherwise unchanged.
     */
    public static String formatMilhar(String valor) {
        if (valor.indexOf("R$") > -1 || valor.indexOf("$") > -1 || valor.indexOf(".") > -1 || valor.indexOf(",") > -1) {
            valor = valor.replaceAll("[R$]", "").replaceAll("[,]", "").replaceAll("[.]", "");
        }
        try {
            valor = String.format("%.3f", new Object[]{Float.valueOf(Float.parseFloat(valor) / 1000.0f)});
            return valor.replaceAll("[.]", ",");
        } catch (NumberFormatException e) {
            return valor;
        }
    }

    /**
     * Same stripping as formatMilhar, with the digits read as cents: "12,50" becomes "1250", then
     * 12.5, then "12,50".
     */
    public static String formatMoeda(String valor) {
        if (valor.indexOf("R$") > -1 || valor.indexOf("$") > -1 || valor.indexOf(".") > -1 || valor.indexOf(",") > -1) {
            valor = valor.replaceAll("[R$]", "").replaceAll("[,]", "").replaceAll("[.]", "");
        }
        try {
            valor = String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(valor) / 100.0f)});
            return valor.replaceAll("[.]", ",");
        } catch (NumberFormatException e) {
            return valor;
        }
    }
}
