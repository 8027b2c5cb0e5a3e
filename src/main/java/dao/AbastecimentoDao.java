/*
 * Keeps the car diary's records in the app's local SQLite database: vehicles, their fill-ups,
 * their service types and the maintenances done under them. The constructor opens a writable
 * connection and creates the two diary tables the helper's schema lacks, so every method can
 * assume all four tables exist. Each record is built from a cursor row by looking its columns up
 * by name, and dates go through formatar and lerData as zero-padded text. Fill-ups are looked up
 * by vehicle and by position in time, service types by vehicle or id, and deleting a vehicle
 * clears its rows in all four tables. The instance holds one open connection until fechar.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;
import br.gov.sp.detran.consultas.model.agendacarro.Manutencao;
import br.gov.sp.detran.consultas.model.agendacarro.TipoServico;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;
import comum.TipoManutencao;
import database.DatabaseHelper;

/**
 * The car diary's records in the local database: the diary's vehicles (plates), their fill-ups
 * (ABASTECIMENTO_AGENDA_CARRO), their service types and the maintenances done under each type
 * (MANUTENCAO_AGENDA_CARRO). Dates are kept as yyyy-MM-dd text, as AddManutencaoActivity writes
 * them, so "data DESC" sorts them. The caller closes the database (fechar).
 */
public class AbastecimentoDao {

    /**
     * The row readers look columns up by name, so order here does not matter, but every name they
     * read must be present or getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static final String[] COLUNAS_ABASTECIMENTO = {"id", "id_veiculo", "data", "anotacao", "litros", "odometro",
            "consumo", "tipo_combustivel", "custo_total", "custo_unitario", "tanque_cheio"};
    /**
     * Both aliases point to the same array object, so changing an element through any of the three
     * names changes it for all.
     */
    public static final String[] COLUNAS = COLUNAS_ABASTECIMENTO;
    public static final String[] COLUMNS = COLUNAS_ABASTECIMENTO;

    /**
     * Must list every column cursorParaManutencao reads, since the maintenance queries project
     * exactly these.
     */
    public static final String[] COLUNAS_MANUTENCAO = {"id", "id_veiculo", "odometro", "odometro_proximo", "data",
            "data_proximo", "custo_total", "custo_unitario", "local", "quantidade", "tipo", "anotacao", "alarme",
            "id_tipo_servico", "odometro_atual", "media_diaria_odometro", "hora_lembrete", "dia_lembrete"};

    /** The diary's vehicles and service types, which the helper's schema does not hold. */
    private static final String CRIAR_VEICULOS = "CREATE TABLE IF NOT EXISTS VEICULO_AGENDA_CARRO "
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT, placa TEXT)";
    /**
     * New rows get is_default_deleted 0 from the default, which is what listarTiposServico filters
     * on, so an added type shows up at once.
     */
    private static final String CRIAR_TIPOS_SERVICO = "CREATE TABLE IF NOT EXISTS TIPO_SERVICO_AGENDA_CARRO "
            + "(id INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo INTEGER, nome TEXT, is_default INTEGER DEFAULT 0, "
            + "is_default_deleted INTEGER DEFAULT 0, alarme INTEGER DEFAULT 0, quilometragem_ultima REAL, data_ultima TEXT)";

    /**
     * db and database are the same connection; closing it through either name closes it for both.
     */
    public final SQLiteDatabase db;
    public final SQLiteDatabase database;

    public AbastecimentoDao(Context context) {
        // Each DAO opens its own connection through a new helper; on first open the helper's
        // onCreate builds the fill-up and maintenance tables.
        this.db = DatabaseHelper.openDatabase(context);
        this.database = this.db;
        // IF NOT EXISTS lets this run on every construction; after the first time these statements
        // change nothing.
        this.db.execSQL(CRIAR_VEICULOS);
        this.db.execSQL(CRIAR_TIPOS_SERVICO);
    }

    /** The number the screens pass names what they use the DAO for; the records are the same. */
    public AbastecimentoDao(Context context, int uso) {
        // The number is ignored; it only selects this constructor.
        this(context);
    }

    public void fechar() {
        // The isOpen check means a second call does nothing instead of closing again.
        if (db.isOpen()) {
            db.close();
        }
    }

    private static String formatar(Date data) {
        // A fresh formatter per call, since SimpleDateFormat keeps internal state. Locale.US keeps
        // ASCII digits, and the zero-padded year-month-day text sorts in the same order as the
        // dates. The time of day is dropped, so two fill-ups on one day compare as equal dates.
        return data == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(data);
    }

    private static Date lerData(Cursor cursor, String coluna) {
        // getString gives null for an SQL NULL, which comes back as a null Date.
        String texto = cursor.getString(cursor.getColumnIndexOrThrow(coluna));
        if (texto == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(texto);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Double lerDouble(Cursor cursor, String coluna) {
        int i = cursor.getColumnIndexOrThrow(coluna);
        // The isNull check keeps NULL as null; getDouble alone would return 0.0.
        return cursor.isNull(i) ? null : cursor.getDouble(i);
    }

    private static Integer lerInteiro(Cursor cursor, String coluna) {
        int i = cursor.getColumnIndexOrThrow(coluna);
        return cursor.isNull(i) ? null : cursor.getInt(i);
    }

    public static Abastecimento cursorParaAbastecimento(Cursor cursor) {
        Abastecimento abastecimento = new Abastecimento();
        abastecimento.setId(lerInteiro(cursor, "id"));
        abastecimento.setIdVeiculo(lerInteiro(cursor, "id_veiculo"));
        abastecimento.setData(lerData(cursor, "data"));
        abastecimento.setAnotacao(cursor.getString(cursor.getColumnIndexOrThrow("anotacao")));
        abastecimento.setLitros(lerDouble(cursor, "litros"));
        abastecimento.setOdometro(lerDouble(cursor, "odometro"));
        abastecimento.setConsumo(lerDouble(cursor, "consumo"));
        abastecimento.setTipoCombustivel(lerInteiro(cursor, "tipo_combustivel"));
        abastecimento.setCustoTotal(lerDouble(cursor, "custo_total"));
        abastecimento.setCustoUnitario(lerDouble(cursor, "custo_unitario"));
        // Read without a null check: a NULL reads as 0 and only a stored 1 counts as a full tank.
        abastecimento.setTanqueCheio(cursor.getInt(cursor.getColumnIndexOrThrow("tanque_cheio")) == 1);
        return abastecimento;
    }

    public static Abastecimento fromCursor(Cursor cursor) {
        return cursorParaAbastecimento(cursor);
    }

    public static Manutencao cursorParaManutencao(Cursor cursor) {
        Manutencao manutencao = new Manutencao();
        manutencao.setId(lerInteiro(cursor, "id"));
        manutencao.setIdVeiculo(lerInteiro(cursor, "id_veiculo"));
        manutencao.setOdometro(lerDouble(cursor, "odometro"));
        manutencao.setOdometroProximo(lerDouble(cursor, "odometro_proximo"));
        manutencao.setData(lerData(cursor, "data"));
        manutencao.setDataProximo(lerData(cursor, "data_proximo"));
        manutencao.setCustoTotal(lerDouble(cursor, "custo_total"));
        manutencao.setCustoUnitario(lerDouble(cursor, "custo_unitario"));
        manutencao.setLocal(cursor.getString(cursor.getColumnIndexOrThrow("local")));
        manutencao.setQuantidade(lerInteiro(cursor, "quantidade"));
        manutencao.setTipo(lerInteiro(cursor, "tipo"));
        manutencao.setAnotacao(cursor.getString(cursor.getColumnIndexOrThrow("anotacao")));
        manutencao.setAlarme(lerInteiro(cursor, "alarme"));
        manutencao.setIdTipoServico(lerInteiro(cursor, "id_tipo_servico"));
        manutencao.setOdometroAtual(lerDouble(cursor, "odometro_atual"));
        manutencao.setMediaDiariaOdometro(lerDouble(cursor, "media_diaria_odometro"));
        manutencao.setHoraLembrete(cursor.getString(cursor.getColumnIndexOrThrow("hora_lembrete")));
        manutencao.setDiaLembrete(cursor.getString(cursor.getColumnIndexOrThrow("dia_lembrete")));
        return manutencao;
    }

    /** Inserts a new fill-up or, when it has an id, rewrites that one. */
    public void salvar(Abastecimento abastecimento) {
        ContentValues values = new ContentValues();
        values.put("id_veiculo", abastecimento.getIdVeiculo());
        values.put("data", formatar(abastecimento.getData()));
        values.put("anotacao", abastecimento.getAnotacao());
        values.put("litros", abastecimento.getLitros());
        values.put("odometro", abastecimento.getOdometro());
        values.put("consumo", abastecimento.getConsumo());
        values.put("tipo_combustivel", abastecimento.getTipoCombustivel());
        values.put("custo_total", abastecimento.getCustoTotal());
        values.put("custo_unitario", abastecimento.getCustoUnitario());
        values.put("tanque_cheio", abastecimento.isTanqueCheio() ? 1 : 0);
        // A null id means insert. The row id that insert returns is not written back into the
        // object.
        if (abastecimento.getId() == null) {
            db.insert("ABASTECIMENTO_AGENDA_CARRO", null, values);
        } else {
            // With an id, only the matching row changes; if none matches, nothing is inserted.
            db.update("ABASTECIMENTO_AGENDA_CARRO", values, "id = ?", new String[]{abastecimento.getId().toString()});
        }
    }

    /** The vehicle's fill-ups, newest first (the higher odometer first on one date). */
    public ArrayList<Abastecimento> listarAbastecimentos(Integer idVeiculo) {
        ArrayList<Abastecimento> lista = new ArrayList<>();
        // Dates compare as text, correct because of the yyyy-MM-dd format; the odometer breaks
        // ties within one day.
        Cursor cursor = db.query("ABASTECIMENTO_AGENDA_CARRO", COLUNAS_ABASTECIMENTO, "id_veiculo = ?",
                new String[]{String.valueOf(idVeiculo)}, null, null, "data DESC, odometro DESC");
        while (cursor.moveToNext()) {
            lista.add(cursorParaAbastecimento(cursor));
        }
        cursor.close();
        return lista;
    }

    /** The vehicle's fill-ups before the given one (an earlier date, or the same date and a lower or equal odometer), newest first. */
    public ArrayList<Abastecimento> listarAbastecimentosAnteriores(Integer idVeiculo, Date data, Double odometro) {
        ArrayList<Abastecimento> lista = new ArrayList<>();
        // The odometer binds as text such as "1500.0", which SQLite converts for the comparison
        // with the REAL column. Example: for a fill-up on one day at 1500, an earlier day at 1400
        // and the same day at 1500 (this row itself) match, but the same day at 1600 does not.
        String dia = formatar(data);
        Cursor cursor = db.query("ABASTECIMENTO_AGENDA_CARRO", COLUNAS_ABASTECIMENTO,
                "id_veiculo = ? AND (data < ? OR (data = ? AND odometro <= ?))",
                new String[]{String.valueOf(idVeiculo), dia, dia, String.valueOf(odometro)}, null, null,
                "data DESC, odometro DESC");
        while (cursor.moveToNext()) {
            lista.add(cursorParaAbastecimento(cursor));
        }
        cursor.close();
        return lista;
    }

    /** The vehicle's maintenances of every service type, by date. */
    public ArrayList<Manutencao> listarManutencoes(Integer idVeiculo) {
        ArrayList<Manutencao> lista = new ArrayList<>();
        Cursor cursor = db.query("MANUTENCAO_AGENDA_CARRO", COLUNAS_MANUTENCAO, "id_veiculo = ?",
                new String[]{String.valueOf(idVeiculo)}, null, null, "data ASC");
        while (cursor.moveToNext()) {
            lista.add(cursorParaManutencao(cursor));
        }
        cursor.close();
        return lista;
    }

    public void excluirManutencao(Integer id) {
        // Removes only this maintenance row; its service type's stored last date and odometer stay
        // as they are.
        db.delete("MANUTENCAO_AGENDA_CARRO", "id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<VeiculoAgenda> listarVeiculos() {
        ArrayList<VeiculoAgenda> lista = new ArrayList<>();
        // getInt(0) and getString(1) below follow this projection's order.
        Cursor cursor = db.query("VEICULO_AGENDA_CARRO", new String[]{"id", "placa"}, null, null, null, null, "placa ASC");
        while (cursor.moveToNext()) {
            VeiculoAgenda veiculo = new VeiculoAgenda();
            veiculo.setId(cursor.getInt(0));
            veiculo.setPlaca(cursor.getString(1));
            lista.add(veiculo);
        }
        cursor.close();
        return lista;
    }

    /**
     * Adds the plate to the diary with the default service types (TipoManutencao's, but "Outros",
     * which the user names himself) and returns its id.
     */
    public long inserirVeiculo(String placa) {
        ContentValues values = new ContentValues();
        values.put("placa", placa);
        // The new row id is narrowed to int to fill the service types' id_veiculo.
        long id = db.insert("VEICULO_AGENDA_CARRO", null, values);
        // With the constants shown only OLEO passes the check, so a new vehicle gets one default
        // type, "Óleo", marked is_default 1.
        for (TipoManutencao tipo : TipoManutencao.values()) {
            if (tipo != TipoManutencao.OUTROS) {
                inserirTipoServico((int) id, tipo.nome, 1);
            }
        }
        return id;
    }

    public void atualizarVeiculo(VeiculoAgenda veiculo) {
        ContentValues values = new ContentValues();
        values.put("placa", veiculo.getPlaca());
        db.update("VEICULO_AGENDA_CARRO", values, "id = ?", new String[]{String.valueOf(veiculo.getId())});
    }

    /** Removes the vehicle with its fill-ups, service types and maintenances. */
    public void excluirVeiculo(Integer id) {
        // One argument array serves all four deletes.
        String[] args = {String.valueOf(id)};
        // Child rows go first by id_veiculo, then the vehicle by its own id.
        db.delete("ABASTECIMENTO_AGENDA_CARRO", "id_veiculo = ?", args);
        db.delete("MANUTENCAO_AGENDA_CARRO", "id_veiculo = ?", args);
        db.delete("TIPO_SERVICO_AGENDA_CARRO", "id_veiculo = ?", args);
        db.delete("VEICULO_AGENDA_CARRO", "id = ?", args);
    }

    /**
     * padrao becomes is_default; inserirVeiculo passes 1 for the types it creates, and the other
     * columns take their table defaults.
     */
    public long inserirTipoServico(Integer idVeiculo, String nome, int padrao) {
        ContentValues values = new ContentValues();
        values.put("id_veiculo", idVeiculo);
        values.put("nome", nome);
        values.put("is_default", padrao);
        return db.insert("TIPO_SERVICO_AGENDA_CARRO", null, values);
    }

    private static TipoServico cursorParaTipoServico(Cursor cursor) {
        TipoServico tipo = new TipoServico();
        tipo.setId(lerInteiro(cursor, "id"));
        tipo.setIdVeiculo(lerInteiro(cursor, "id_veiculo"));
        tipo.setName(cursor.getString(cursor.getColumnIndexOrThrow("nome")));
        tipo.setIsDefault(lerInteiro(cursor, "is_default"));
        tipo.setgetIsDefaultDeleted(lerInteiro(cursor, "is_default_deleted"));
        tipo.setAlarme(lerInteiro(cursor, "alarme"));
        tipo.setQuilometragemUltima(lerDouble(cursor, "quilometragem_ultima"));
        tipo.setDataUltima(lerData(cursor, "data_ultima"));
        return tipo;
    }

    public ArrayList<TipoServico> listarTiposServico(Integer idVeiculo) {
        ArrayList<TipoServico> lista = new ArrayList<>();
        // A null projection reads every column, which cursorParaTipoServico needs. Types flagged
        // is_default_deleted are hidden, and id order puts the defaults created with the vehicle
        // first.
        Cursor cursor = db.query("TIPO_SERVICO_AGENDA_CARRO", null, "id_veiculo = ? AND is_default_deleted = 0",
                new String[]{String.valueOf(idVeiculo)}, null, null, "id ASC");
        while (cursor.moveToNext()) {
            lista.add(cursorParaTipoServico(cursor));
        }
        cursor.close();
        return lista;
    }

    /**
     * Matches on the primary key, so the list holds one type or is empty when the id is unknown.
     */
    public ArrayList<TipoServico> obterTiposServicoPorId(Integer id) {
        ArrayList<TipoServico> lista = new ArrayList<>();
        Cursor cursor = db.query("TIPO_SERVICO_AGENDA_CARRO", null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        while (cursor.moveToNext()) {
            lista.add(cursorParaTipoServico(cursor));
        }
        cursor.close();
        return lista;
    }

    /** Keeps the type's name, reminder flag and its last (next due) date and odometer. */
    public void atualizarTipoServico(TipoServico tipo) {
        // id_veiculo, is_default and is_default_deleted are not written, so they keep their stored
        // values. A null last date is stored as NULL.
        ContentValues values = new ContentValues();
        values.put("nome", tipo.getName());
        values.put("alarme", tipo.getAlarme());
        values.put("quilometragem_ultima", tipo.getQuilometragemUltima());
        values.put("data_ultima", formatar(tipo.getDataUltima()));
        db.update("TIPO_SERVICO_AGENDA_CARRO", values, "id = ?", new String[]{String.valueOf(tipo.getId())});
    }
}
