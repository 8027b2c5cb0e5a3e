/*
 * Lets the user record or edit one maintenance entry for a vehicle, save it in the
 * MANUTENCAO_AGENDA_CARRO table, and optionally schedule a reminder alarm for the next service
 * date. onCreate reads the intent extras, binds the views and builds the three spinner option
 * lists. onResume fills the form from a stored entry, or seeds the dates and time for a new one,
 * then attaches the adapters and listeners. salvar checks the mileage and calls
 * preencherManutencao to copy the form into the shared manutencao object. It then checks the date
 * order and inserts or updates the row.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import dialogo.DismissListener;

import watcher.CampoTextWatcher;

import database.DatabaseHelper;

import util.DateFormatter;
import comum.TipoManutencao;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Manutencao;
import br.gov.sp.detran.consultas.notification.AgendaCarroBroadcastReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import notificacao.NotificationChannels;

import util.TextoUtil;

import androidx.core.app.NotificationCompat;

import agenda.ButtonClickListener;
import agenda.DialogButtonListener;
import agenda.FieldTextWatcher;
import agenda.SpinnerItemSelectedListener;

public class AddManutencaoActivity extends AppCompatActivity {

    /**
     * The entry being edited. onResume, atualizarProximoServico, preencherManutencao and salvar
     * all read and write this one object, so a value set by one is seen by the others.
     */
    public Manutencao manutencao;
    public Integer idVeiculoSelecionado, idTipoServico;
    public String nomeTipoServico;
    public TipoManutencao tipoManutencao;
    public EditText odometroInput, custoTotalInput, anotacaoInput, localInput, mediaDiariaInput;
    public EditText odometroProximoInput, odometroAtualInput;
    public Spinner odometroSpinner, mediaDiariaSpinner, diaLembreteSpinner;
    /**
     * Raw lists of option labels that back the spinners; onResume reorders them so a stored value
     * comes first.
     */
    public ArrayList odometroOpcoes, mediaDiariaOpcoes, diaLembreteOpcoes;
    /**
     * Gates alarm scheduling inside preencherManutencao. salvar runs that method once with false,
     * only to validate, and again with true after the dates pass, so an alarm is scheduled only
     * for an entry that will be saved.
     */
    public boolean alarmeHabilitado = false;
    public TextView dataText, dataProximoText, horaLembreteText;
    /**
     * Fallback for the next odometer when its field is empty, stored as 0.0.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageView lembreteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manutencao_veiculo);

        // Initializing basic properties
        Bundle arguments = getIntent().getExtras();
        // Without extras the ids stay null and manutencao is not created here.
        if (arguments != null) {

            // Bundle.getInt returns 0 when the key is absent.
            this.idVeiculoSelecionado = arguments.getInt("ID_VEICULO_SELECIONADO");
            this.tipoManutencao = (TipoManutencao) arguments.getSerializable("TIPO_MANUTENCAO");
            this.idTipoServico = arguments.getInt("ID_TIPO_SERVICO");
            this.nomeTipoServico = arguments.getString("NAME_TIPO_SERVICO");
            this.manutencao = (Manutencao) arguments.getSerializable("MANUTENCAO_SELECIONADA");

            // No selected entry means a new one: a fresh object with a null id, which salvar later
            // inserts rather than updates.
            if (this.manutencao == null) {
                this.manutencao = new Manutencao();
            }

        }

        // Configurando componentes no header
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle(this.nomeTipoServico);
        }

        this.custoTotalInput = findViewById(R.id.input_custo_total);
        this.odometroInput = findViewById(R.id.input_odometro);
        this.mediaDiariaSpinner = findViewById(R.id.spinner_media_diaria);
        this.odometroSpinner = findViewById(R.id.spinner_odometro);
        this.diaLembreteSpinner = findViewById(R.id.spinner_dia_lembrete);
        this.anotacaoInput = findViewById(R.id.input_anotacao);
        this.localInput = findViewById(R.id.input_local);
        this.odometroProximoInput = findViewById(R.id.input_odometro_proximo);
        TextView labelView = findViewById(R.id.label_manutencao);
        this.dataText = findViewById(R.id.data_consulta);
        this.dataProximoText = findViewById(R.id.data_proximo_consulta);
        this.mediaDiariaInput = findViewById(R.id.input_media_diaria);
        this.odometroAtualInput = findViewById(R.id.input_odometro_atual);
        this.horaLembreteText = findViewById(R.id.hora_lembrete);
        this.lembreteButton = findViewById(R.id.lembrete_button);

        // custoTotalWatcher is a field initialised during construction, so it already exists when
        // onCreate runs.
        this.custoTotalInput.addTextChangedListener(this.custoTotalWatcher);

        ImageView calendarioButton = findViewById(R.id.calendario_button);

        calendarioButton.setOnClickListener(new ButtonClickListener(this, 0));

        (this.lembreteButton).setOnClickListener(new ButtonClickListener(this, 1));

// Preenchendo os itens para os spinners
        this.odometroOpcoes = new ArrayList(); // Combo de km
        (this.odometroOpcoes).add("5000.0");
        (this.odometroOpcoes).add("10000.0");
        (this.odometroOpcoes).add("15000.0");
        (this.odometroOpcoes).add("Outro");

        this.diaLembreteOpcoes = new ArrayList(); // Combo de dia do lembrete
        (this.diaLembreteOpcoes).add("No próprio dia");
        (this.diaLembreteOpcoes).add("Um dia Antes");
        (this.diaLembreteOpcoes).add("Uma semana antes");

        // The numeric labels use Double.toString form, such as "10.0" or "5000.0", so onResume can
        // match them against a stored value's toString().
        this.mediaDiariaOpcoes = new ArrayList(); // Combo de média diária
        (this.mediaDiariaOpcoes).add("10.0");
        (this.mediaDiariaOpcoes).add("15.0");
        (this.mediaDiariaOpcoes).add("20.0");
        (this.mediaDiariaOpcoes).add("Outro");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.salva_new, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home shows the exit dialog and consumes the event; save runs salvar and then falls
        // through to the superclass result.
        switch (id) {
            case android.R.id.home:

                this.mostrarDialogoSaida();
                return true;

            case R.id.action_save:

                this.salvar();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back goes to the same dialog, so leaving always offers Salvar, Descartar or Continuar.
        this.mostrarDialogoSaida();
    }

    @Override
    public final void onResume() {
        // Runs on every return to the foreground, so the filling below and the adapter setup
        // repeat each time.
        super.onResume();

        String dataTexto = null;

// Preenchendo os dados quando for selecionada uma manutenção
        if (this.manutencao != null && this.manutencao.getId() != null) {
            // An entry with a non-null id is loaded field by field. Numbers are shown with a comma
            // as the decimal mark, so 12000.5 appears as "12000,5".
            Date data = this.manutencao.getData();
            if (data != null) {
                dataTexto = DateFormatter.FORMATO_DATA.format(data);
            }
            this.dataText.setText(dataTexto);
            this.dataProximoText.setText(DateFormatter.formatarData(this.manutencao.getDataProximo()));
            // Two decimals in the default locale, so 150.0 shows as "150.00" or "150,00".
            this.custoTotalInput.setText(String.format("%.2f", this.manutencao.getCustoTotal()));
            this.odometroInput.setText(this.manutencao.getOdometro().toString().replaceAll("[.]", ","));
            this.odometroProximoInput.setText(this.manutencao.getOdometroProximo().toString().replaceAll("[.]", ","));
            this.localInput.setText(this.manutencao.getLocal());
            this.anotacaoInput.setText(this.manutencao.getAnotacao());
            // A missing current odometer shows as "0".
            this.odometroAtualInput.setText(this.manutencao.getOdometroAtual() == null ? "0" : this.manutencao.getOdometroAtual().toString().replaceAll("[.]", ","));

            // These toString values are compared with the spinner labels below, so a stored
            // 10000.0 becomes "10000.0".
            String id = this.manutencao.getOdometro().toString();
            String idDia = this.manutencao.getDiaLembrete();
            String media = this.manutencao.getMediaDiariaOdometro().toString();

            // Each of the three loops removes any option equal to the stored value and then
            // inserts that value at position 0, where the spinner selects by default. A stored
            // 10000.0 turns [5000.0, 10000.0, 15000.0, Outro] into [10000.0, 5000.0, 15000.0,
            // Outro], while 12000.0 is prepended and gives five options.
            ArrayList listaRemover = new ArrayList();
            Iterator comboKmIterator = (this.odometroOpcoes).iterator();

            while (comboKmIterator.hasNext()) {
                String odometro = (String)comboKmIterator.next();
                if (odometro.equals(id)) {
                    listaRemover.add(odometro);
                }
            }

            (this.odometroOpcoes).removeAll(listaRemover);
            (this.odometroOpcoes).add(0, id);
            // The list is cleared so matches from one list are not removed from the next.
            listaRemover.clear();

            comboKmIterator = (this.diaLembreteOpcoes).iterator();

            while (comboKmIterator.hasNext()) {
                String diaLembrete = (String) comboKmIterator.next();
                if (diaLembrete.equals(idDia)) {
                    listaRemover.add(diaLembrete);
                }
            }

            (this.diaLembreteOpcoes).removeAll(listaRemover);
            (this.diaLembreteOpcoes).add(0, idDia);
            listaRemover.clear();

            comboKmIterator = (this.mediaDiariaOpcoes).iterator();
            while (comboKmIterator.hasNext()) {

                String mediaDiaria = (String)comboKmIterator.next();
                if (mediaDiaria.equals(media)) {
                    listaRemover.add(mediaDiaria);
                }
            }

            (this.mediaDiariaOpcoes).removeAll(listaRemover);
            (this.mediaDiariaOpcoes).add(0, media);
            // The reminder time is restored as the stored text.
            this.horaLembreteText.setText(this.manutencao.getHoraLembrete());
        } else if (this.manutencao.getData() == null) {

            // A new entry starts, on its first display, with today as both the service date and
            // the next date, and the current time as the reminder time.
            Calendar calendario = Calendar.getInstance();
            Date hoje = calendario.getTime();
            if (hoje != null) {
                dataTexto = DateFormatter.FORMATO_DATA.format(hoje);
            }
            this.dataText.setText(dataTexto);
            this.dataProximoText.setText(DateFormatter.formatarData(calendario.getTime()));

            // Setting the date means later resumes skip this branch and keep what the user
            // changed. atualizarProximoServico also needs it to compute the next date.
            this.manutencao.setData(calendario.getTime());
            // The minute is zero-padded, e.g. 9:05; the alarm code splits on ":" and parses each part.
            this.horaLembreteText.setText(String.format(Locale.ROOT, "%d:%02d", calendario.get(Calendar.HOUR_OF_DAY), calendario.get(Calendar.MINUTE)));
        }

/** Instanciando os dados para CARREGAR os spinners  */
        ArrayAdapter odometroAdapter = new ArrayAdapter(this, 17367049, this.odometroOpcoes);
        (this.odometroSpinner).setAdapter(odometroAdapter);
        (this.odometroSpinner).setOnItemSelectedListener(odometroListener);

        // Each resume builds new adapters over the current lists, so the reordered values appear.
        ArrayAdapter diaLembreteAdapter = new ArrayAdapter(this, 17367049, this.diaLembreteOpcoes);
        (this.diaLembreteSpinner).setAdapter(diaLembreteAdapter);
        (this.diaLembreteSpinner).setOnItemSelectedListener(this.diaLembreteListener);

        ArrayAdapter mediaDiariaAdapter = new ArrayAdapter(this, 17367049,
                this.mediaDiariaOpcoes);
        (this.mediaDiariaSpinner).setAdapter(mediaDiariaAdapter);
        (this.mediaDiariaSpinner).setOnItemSelectedListener(this.mediaDiariaListener);

        /** Deixa invisivel  */
        (this.odometroInput).setVisibility(View.GONE);
        (this.mediaDiariaInput).setVisibility(View.GONE);

        ((this.odometroInput)).addTextChangedListener(this.odometroWatcher);
        (this.mediaDiariaInput).addTextChangedListener(this.odometroWatcher);

        // The comparison is exact and case-sensitive, and it needs nomeTipoServico to be non-null.
        TextView inputCusto = findViewById(R.id.validar_input_custo);

        if ((this.nomeTipoServico).equals("Óleo")) {
            (inputCusto).setVisibility(View.GONE);
        }
    }

    /**
     * Derives the next service date from the service date plus the odometer interval divided by
     * the daily average. It then sets the next odometer to that interval plus the current reading.
     */
    public final void atualizarProximoServico() {
        if (this.manutencao.getOdometro() != null && this.manutencao.getMediaDiariaOdometro() != null && this.manutencao.getData() != null) {
            // The day count is truncated: 10000.0 / 20.0 gives 500 days and 5000.0 / 15.0 gives
            // 333. An average of 0 yields Infinity, which the int cast clamps to
            // Integer.MAX_VALUE.
            int dias = (int) (this.manutencao.getOdometro() / this.manutencao.getMediaDiariaOdometro());
            Manutencao m = this.manutencao;

            Date data = m.getData();
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
            cal.add(Calendar.DATE, dias);

            m.setDataProximo(cal.getTime());
            this.dataProximoText.setText(DateFormatter.formatarData(this.manutencao.getDataProximo()));
        }

        // Only non-empty text is parsed, with a comma turned into a dot, so "45000,5" becomes
        // 45000.5. Text that is not a number throws NumberFormatException.
        if (TextoUtil.textoIgual(this.odometroAtualInput, "") == false) {
            this.manutencao.setOdometroAtual(Double.valueOf((this.odometroAtualInput.getText().toString().replaceAll("[,]", "."))));
        }

        // String.valueOf writes a dot decimal: an interval of 10000.0 and a current reading of
        // 45000.0 give "55000.0", which preencherManutencao parses back without replacing commas.
        if (this.manutencao.getOdometro() != null && this.manutencao.getOdometroAtual() != null) {
            this.odometroProximoInput.setText(String.valueOf(this.manutencao.getOdometro() +
                                                            this.manutencao.getOdometroAtual()));
        }
    }

    /**
     * Copies the form into manutencao and schedules the alarm when alarmeHabilitado is set. It
     * ends with atualizarProximoServico, so the average read just before that step is used for the
     * next date.
     */
    public final void preencherManutencao() {
        /** Dados gerais  */
        this.manutencao.setIdVeiculo(this.idVeiculoSelecionado);
        this.manutencao.setIdTipoServico(this.idTipoServico);
        // Unit cost and quantity are constants for every entry; only the total cost comes from the
        // form.
        this.manutencao.setCustoUnitario(1.00d);
        this.manutencao.setQuantidade(1);
        Date date = null;

        /** Preenchendo a data da manutenção  */
        try {
            // Unparsable or missing text leaves the date null, and that null is stored in the
            // object.
            date = DateFormatter.FORMATO_DATA.parse(this.dataText.getText().toString());
        } catch (ParseException | NullPointerException nullpointerexception) {

        }

        this.manutencao.setData(date);
        this.manutencao.setIdVeiculo(this.idVeiculoSelecionado);
        /** caso o campo custo esteja vazio, preenche com 0  */
        this.manutencao.setCustoTotal(TextoUtil.textoIgual(this.custoTotalInput, "") == false ? Double.valueOf(this.custoTotalInput.getText().toString().replaceAll("[,]", ".")) : 0d);
        // tipoManutencao must have come from the extras, or reading codigo throws.
        this.manutencao.setTipo(this.tipoManutencao.codigo);

        // The odometer is read only while its input is visible; otherwise the value already in
        // manutencao is kept. An empty field gives 0.
        if ((this.odometroInput).getVisibility() == View.VISIBLE) {
            /** caso o campo odometro esteja vazio, preenche com 0  */
            this.manutencao.setOdometro(TextoUtil.textoIgual(this.odometroInput, "") == false ? Double.valueOf(this.odometroInput.getText().toString().replaceAll("[,]", ".")) : 0d);
        }

        this.manutencao.setLocal(this.localInput.getText().toString());
        this.manutencao.setAnotacao(this.anotacaoInput.getText().toString());

        // Any next date marks the entry with alarme 1 and stores the reminder text; without one,
        // alarme is 0.
        if (this.manutencao.getDataProximo() != null) {
            this.manutencao.setAlarme(1);
            this.manutencao.setHoraLembrete(this.horaLembreteText.getText().toString());
            
            if (this.alarmeHabilitado == true) {
                String titulo = this.nomeTipoServico;
                String canal = this.getString(R.string.channel_id);
                NotificationManager notifManager = null;
                // 15 serves as both the notification id extra and the broadcast request code. A
                // second save yields an equal PendingIntent, updated in place, and
                // AlarmManager.set replaces the earlier alarm rather than adding another.
                int tentativa = 15;

                notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Channels exist only from Android 8.0, and this one is created only if no channel
                // has this id yet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notifManager.getNotificationChannel(canal) == null) {
                    NotificationChannel androidChannel = NotificationChannels.criarCanal(canal);
                    NotificationChannels.configurarCanal(androidChannel);
                    androidChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notifManager.createNotificationChannel(androidChannel);
                }

                // Tapping the notification opens ManutencaoActivity. CLEAR_TOP with SINGLE_TOP
                // reuses an existing instance instead of stacking a new one.
                Intent notificationIntent = new Intent(this, ManutencaoActivity.class);
                notificationIntent.putExtra("ID_VEICULO_SELECIONADO", this.idVeiculoSelecionado);
                notificationIntent.putExtra("TIPO_MANUTENCAO", TipoManutencao.OUTROS);
                notificationIntent.putExtra("ID_MANUTENCAO_SELECIONADO", this.idTipoServico);
                notificationIntent.putExtra("NAME_MANUTENCAO_SELECIONADO", this.nomeTipoServico);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Android 12 and later require a mutability flag on PendingIntents.
                PendingIntent pendingActivityIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder home = new NotificationCompat.Builder(this, canal);
                home.setContentTitle("Detran: Manutenção");
                home.setSmallIcon(R.drawable.ic_notification_icon_normal);
                home.setContentText("Manutenção para veículo");
                home.setSubText("Manutenção: " + titulo.toUpperCase());
                home.setColor(Color.WHITE);
                home.setAutoCancel(true);
                home.setContentIntent(pendingActivityIntent);
                home.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                // Before Android 8.0 the priority is set per notification; later versions take the
                // importance from the channel.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    home.setPriority(NotificationCompat.PRIORITY_HIGH);
                }

                // The built notification travels inside the broadcast intent under "notification",
                // with its id under "notification-id".
                Notification notification = home.build();
                Intent intent = new Intent(this, AgendaCarroBroadcastReceiver.class);
                intent.putExtra("notification-id", tentativa);
                intent.putExtra("notification", notification);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, tentativa, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Calendar alertTime = Calendar.getInstance();
                // The "H:mm" text is split into hour and minute, so "9:05" gives 9 and 5. Text
                // without ":" throws ArrayIndexOutOfBoundsException.
                String[] stringTokenizer = (this.manutencao.getHoraLembrete()).split(":");

                alertTime.setTime(this.manutencao.getDataProximo());
                alertTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(stringTokenizer[0]));
                alertTime.set(Calendar.MINUTE, Integer.parseInt(stringTokenizer[1]));
                alertTime.set(Calendar.SECOND, 0);

                // The toast shows the alarm moment in Date.toString form.
                Toast.makeText(this, "Alarme: " + alertTime.getTime(), Toast.LENGTH_SHORT).show();

                AlarmManager manager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
                if (manager != null) {
                    // RTC_WAKEUP fires at wall-clock time and wakes the device; from Android 4.4
                    // set may deliver inexactly.
                    manager.set(AlarmManager.RTC_WAKEUP, alertTime.getTimeInMillis(), pendingIntent);
                }
            }
        } else {
            this.manutencao.setAlarme(0);
        }

        // The average is read only while the input is visible and not empty or a single space;
        // otherwise the current value stays.
        if ((this.mediaDiariaInput).getVisibility() == View.VISIBLE) {
            if (TextoUtil.textoIgual(this.mediaDiariaInput, "") == false &&
                TextoUtil.textoIgual(this.mediaDiariaInput, " ") == false) {

                this.manutencao.setMediaDiariaOdometro(Double.valueOf(this.mediaDiariaInput.getText().toString().replaceAll("[,]", ".")));
            }
        }

        this.atualizarProximoServico();
        // An empty next-odometer field stores 0.0.
        this.manutencao.setOdometroProximo(TextoUtil.textoIgual(this.odometroProximoInput, "") == false ? Double.valueOf(this.odometroProximoInput.getText().toString()) : Double.valueOf((double)DEFAULT_VALUE));
        // The selected reminder label is stored as text, such as "Um dia Antes".
        this.manutencao.setDiaLembrete(this.diaLembreteSpinner.getSelectedItem().toString());
    }

    /**
     * Saves only when the mileage is filled and the service date is not after the next date.
     * Otherwise it shows an error and the screen stays open.
     */
    public final void salvar() {
        // A visible mileage field holding exactly "0" or nothing blocks saving.
        if (this.odometroInput.getVisibility() == View.VISIBLE && (this.odometroInput.getText().toString().equals("0") || this.odometroInput.getText().toString().equals(""))) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Erro");
            alert.setMessage("Preencha o campo Quilometragem");
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT); // normal text input type
            input.setFilters(new InputFilter[]{new InputFilter.AllCaps()}); // make the field uppercase
            alert.setView(input);
            alert.setNegativeButton("OK", new DismissListener(9));
            alert.show();
        } else {
            /** Preencher o objeto com os dados inseridos  */
            this.alarmeHabilitado = false;
            // The first pass, with alarms off, fills the object only for the date check below.
            this.preencherManutencao();

/** Validar data: Data consulta > Data próximo serviço  */
            if (this.manutencao.getData().after(this.manutencao.getDataProximo())) {

/** Exibindo a mensagem de que ocorreu um erro  */
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                // Reached when the service date is after the next date; nothing is written.
                alert.setTitle("Aviso");
                alert.setMessage("Favor, corrigir as datas, pois a data do próximo serviço não pode ser maior do que a data atual.");
                alert.setPositiveButton("Ok", null);
                alert.create();
                alert.show();
            } else {
                // The second pass repeats the fill with alarms on, so the reminder is scheduled
                // only once the dates are accepted.
                this.alarmeHabilitado = true;
                this.preencherManutencao();
                // A helper is opened for each save and the database is closed after the write.
                DatabaseHelper dbHelper = new DatabaseHelper(this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                Manutencao manutencao = this.manutencao;
                ContentValues values = new ContentValues();
                values.put("id_veiculo", manutencao.getIdVeiculo());
                values.put("odometro", manutencao.getOdometro());
                values.put("odometro_proximo", manutencao.getOdometroProximo());
                Date data = manutencao.getData();
                // Dates are stored as yyyy-MM-dd text, and a null date stays SQL NULL.
                values.put("data", data != null ? (new SimpleDateFormat("yyyy-MM-dd")).format(data) : null);
                Date dataProximo = manutencao.getDataProximo();
                values.put("data_proximo", dataProximo != null ? (new SimpleDateFormat("yyyy-MM-dd")).format(dataProximo) : null);
                values.put("custo_total", manutencao.getCustoTotal());
                values.put("custo_unitario", manutencao.getCustoUnitario());
                values.put("local", manutencao.getLocal());
                values.put("quantidade", manutencao.getQuantidade());
                values.put("tipo", manutencao.getTipo());
                values.put("anotacao", manutencao.getAnotacao());
                values.put("alarme", manutencao.getAlarme());
                values.put("id_tipo_servico", manutencao.getIdTipoServico());
                values.put("odometro_atual", manutencao.getOdometroAtual());
                values.put("media_diaria_odometro", manutencao.getMediaDiariaOdometro());
                values.put("hora_lembrete", manutencao.getHoraLembrete());
                values.put("dia_lembrete", manutencao.getDiaLembrete());

                // A null id inserts a new row; otherwise the row whose id matches is updated.
                if (manutencao.getId() == null) {
                    db.insert("MANUTENCAO_AGENDA_CARRO", null, values);
                } else {
                    String[] whereArgs = new String[]{manutencao.getId().toString()};
                    db.update("MANUTENCAO_AGENDA_CARRO", values, "id = ?", whereArgs);
                }

                if (db.isOpen()) {
                    db.close();
                }

                // Closes the screen only after a successful path through the write.
                finish();
            }
        }
    }

    /**
     * Offers three choices. Continuar has no listener, so it only dismisses the dialog and the
     * user stays on the form.
     */
    public final void mostrarDialogoSaida() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alerta");
        alert.setMessage("Escolha a opção abaixo!");

        alert.setPositiveButton("Salvar", new DialogButtonListener(this, 1));

        alert.setNegativeButton("Descartar", new DialogButtonListener(this, 0) );

        alert.setNeutralButton("Continuar", null);

// Showing Alert Message
        alert.create();
        alert.show();
    }

    /**
     * These listeners are created during construction, each holding this activity. onResume
     * attaches them again on every resume instead of creating new ones.
     */
    public final SpinnerItemSelectedListener odometroListener = new SpinnerItemSelectedListener(this, 1);
    /**
     * One watcher instance is attached to both the odometer input and the daily-average input.
     */
    public final CampoTextWatcher odometroWatcher = new CampoTextWatcher(this, 3);
    public final SpinnerItemSelectedListener mediaDiariaListener = new SpinnerItemSelectedListener(this, 2);
    public final SpinnerItemSelectedListener diaLembreteListener = new SpinnerItemSelectedListener(this, 0);
    public final FieldTextWatcher custoTotalWatcher = new FieldTextWatcher(this, 3);
}
