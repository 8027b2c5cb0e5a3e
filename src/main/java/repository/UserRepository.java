/*
 * Maps the app's model objects to and from rows of USUARIO, VEICULOS, NOTIFICACOES,
 * HISTORICO_CONSULTAS and INFORMATIVO over one SQLiteDatabase opened by the constructor. The
 * static readers take a cursor already positioned on a row and read it by index, so each query
 * must ask for the matching column array. Writers build ContentValues and return either the row id
 * of an insert or the count of rows an update changed. Callers create an instance, make their
 * calls, then call close(); the connection is not reopened.
 */
package repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;

import br.gov.sp.detran.consultas.model.HistoricoConsulta;
import br.gov.sp.detran.consultas.model.Notificacao;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.ImagemInformativo;
import br.gov.sp.detran.servicos.model.Informativo;
import database.DatabaseHelper;

/**
 * Reads and writes the rows of the local database (database.DatabaseHelper): the user, vehicles,
 * notifications, informativos and the search history. It holds one open connection until close().
 */
public class UserRepository {

    /** USUARIO columns in the order fromCursor reads them. */
    public static final String[] COLUMNS = {"cpf", "nome", "cnh", "data_nascimento", "senha", "logado",
            "logado_backend", "tipo_carteira", "token", "usuario_verificado"};
    /** VEICULOS columns in the order veiculoFromCursor reads them. */
    public static final String[] VEICULO_COLUMNS = {"id", "cpf", "placa", "renavan", "marca", "foto",
            "status_ipva", "status_licenciamento"};
    /** HISTORICO_CONSULTAS columns: plate first, then RENAVAM. */
    public static final String[] HISTORICO_COLUMNS = {"placa", "renavam"};
    /** NOTIFICACOES columns in the order notificacaoFromCursor reads them. */
    public static final String[] NOTIFICACAO_COLUMNS = {"id", "cpf", "data", "lida", "mensagem", "mensagem_longa"};
    /**
     * INFORMATIVO columns in the order getInformativos reads them; imagem holds the
     * ImagemInformativo as JSON text.
     */
    public static final String[] INFORMATIVO_COLUMNS = {"id_local", "id", "app", "app_final", "data_alteracao",
            "data_final", "data_inicial", "data_registro", "status", "texto", "imagem", "hash", "nao_exibir_novamente"};

    /**
     * Shared by every method and never closed by them; only close() ends it.
     */
    public final SQLiteDatabase database;

    public UserRepository(Context context) {
        this.database = DatabaseHelper.openDatabase(context);
    }

    /**
     * tabela names the table the caller works on (1 INFORMATIVO, 2 NOTIFICACOES, 3 USUARIO,
     * 4 VEICULOS); every method names its own table, so the connection is the same for all.
     */
    public UserRepository(Context context, int tabela) {
        this(context);
    }

    /**
     * The cursor must be on a row in COLUMNS order; logado, logado_backend and tipo_carteira are
     * read as ints, usuario_verificado as text.
     */
    public static User fromCursor(Cursor cursor) {
        User user = new User();
        user.setCpfCnpj(cursor.getString(0));
        user.setNome(cursor.getString(1));
        user.setCnh(cursor.getString(2));
        user.setDataNascimento(cursor.getString(3));
        user.setSenha(cursor.getString(4));
        user.setLogado(cursor.getInt(5));
        user.setLogadoBackend(cursor.getInt(6));
        user.setTipoCarteira(cursor.getInt(7));
        user.setToken(cursor.getString(8));
        user.setUsuarioVerificado(cursor.getString(9));
        return user;
    }

    /**
     * Reads a row in VEICULO_COLUMNS order; foto comes back as the raw bytes of the blob column.
     */
    public static Veiculo veiculoFromCursor(Cursor cursor) {
        Veiculo veiculo = new Veiculo();
        veiculo.setId(cursor.getLong(0));
        veiculo.setCpf(cursor.getString(1));
        veiculo.setPlaca(cursor.getString(2));
        veiculo.setRenavam(cursor.getString(3));
        veiculo.setMarca(cursor.getString(4));
        veiculo.setFoto(cursor.getBlob(5));
        // Only a stored 1 gives true; 0 or any other number gives false.
        veiculo.setStatusIpva(cursor.getInt(6) == 1);
        veiculo.setStatusLicenciamento(cursor.getInt(7) == 1);
        return veiculo;
    }

    /**
     * Reads a row in NOTIFICACAO_COLUMNS order, with lida as an int.
     */
    public static Notificacao notificacaoFromCursor(Cursor cursor) {
        Notificacao notificacao = new Notificacao();
        notificacao.setId(cursor.getLong(0));
        notificacao.setCpf(cursor.getString(1));
        notificacao.setData(cursor.getString(2));
        notificacao.setLida(cursor.getInt(3));
        notificacao.setMensagem(cursor.getString(4));
        notificacao.setMensagemLonga(cursor.getString(5));
        return notificacao;
    }

    /**
     * The user whose row has logado = 1 (the last one, should there be several), or null.
     */
    public User getLoggedUser() {
        User user = null;
        // Every matching row is read and overwrites user; with no match the loop never runs.
        Cursor cursor = database.query("USUARIO", COLUMNS, "logado = 1", null, null, null, null);
        while (cursor.moveToNext()) {
            user = fromCursor(cursor);
        }
        cursor.close();
        return user;
    }

    /**
     * Writes the user's row, replacing the one with the same CPF/CNPJ.
     */
    public long save(User user) {
        ContentValues values = new ContentValues();
        // putUserValues fills values from user; the same helper serves update, which uses the CPF
        // it returns as its key.
        DatabaseHelper.putUserValues(user, values, "logado");
        // Returns the row id of the written row, or -1 if SQLite rejects it.
        return database.insertWithOnConflict("USUARIO", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int update(User user) {
        ContentValues values = new ContentValues();
        String cpf = DatabaseHelper.putUserValues(user, values, "logado");
        // Returns how many rows matched the CPF: 0 when the user has no row yet, in which case
        // nothing is written.
        return database.update("USUARIO", values, "cpf = ?", new String[]{cpf});
    }

    public int update(String tabela, ContentValues values, String where, String[] whereArgs) {
        // A plain pass-through for callers that build their own values and where clause.
        return database.update(tabela, values, where, whereArgs);
    }

    /**
     * Inserts a vehicle without id; otherwise rewrites the row with its id.
     */
    public long saveVeiculo(Veiculo veiculo) {
        ContentValues values = new ContentValues();
        values.put("cpf", veiculo.getCpf());
        values.put("placa", veiculo.getPlaca());
        values.put("renavan", veiculo.getRenavam());
        values.put("marca", veiculo.getMarca());
        values.put("foto", veiculo.getFoto());
        values.put("status_ipva", veiculo.isStatusIpva() ? 1 : 0);
        values.put("status_licenciamento", veiculo.isStatusLicenciamento() ? 1 : 0);
        // A null id means a new vehicle: insert returns its new row id, or -1 on error.
        if (veiculo.getId() == null) {
            return database.insert("VEICULOS", null, values);
        }
        database.update("VEICULOS", values, "id = ?", new String[]{veiculo.getId().toString()});
        // The id given is returned whatever the update's row count.
        return veiculo.getId();
    }

    public long insertNotificacao(Notificacao notificacao) {
        // Built with notificacaoValues, so a notification whose id is null leaves the id out of
        // the insert.
        return database.insert("NOTIFICACOES", null, notificacaoValues(notificacao));
    }

    /**
     * Rewrites the notification's row (for instance once it is read).
     */
    public int save(Notificacao notificacao) {
        // Matches by id and returns the count of rows changed; the id also goes into the values,
        // unchanged.
        return database.update("NOTIFICACOES", notificacaoValues(notificacao), "id = ?",
                new String[]{String.valueOf(notificacao.getId())});
    }

    private static ContentValues notificacaoValues(Notificacao notificacao) {
        ContentValues values = new ContentValues();
        // id is added only when set, so the same values serve inserts without an id and updates
        // that keep it.
        if (notificacao.getId() != null) values.put("id", notificacao.getId());
        values.put("cpf", notificacao.getCpf());
        values.put("data", notificacao.getData());
        values.put("mensagem", notificacao.getMensagem());
        values.put("mensagem_longa", notificacao.getMensagemLonga());
        values.put("lida", notificacao.getLida());
        return values;
    }

    public long insert(HistoricoConsulta historico) {
        ContentValues values = new ContentValues();
        values.put("placa", historico.getPlaca());
        values.put("renavam", historico.getRenavam());
        return database.insert("HISTORICO_CONSULTAS", null, values);
    }

    public long saveInformativo(Informativo informativo) {
        // A plain insert with no conflict handling; returns the new row id, or -1.
        return database.insert("INFORMATIVO", null, informativoValues(informativo));
    }

    public int update(Informativo informativo) {
        // Matches by the local id, not the server's id, so the Informativo must come from
        // getInformativos or otherwise carry id_local.
        return database.update("INFORMATIVO", informativoValues(informativo), "id_local = ?",
                new String[]{String.valueOf(informativo.getIdLocal())});
    }

    private static ContentValues informativoValues(Informativo informativo) {
        ContentValues values = new ContentValues();
        values.put("id", informativo.getId());
        values.put("app", informativo.getApp());
        values.put("app_final", informativo.getAppFinal());
        values.put("data_alteracao", informativo.getDataAlteracao());
        values.put("data_final", informativo.getDataFinal());
        values.put("data_inicial", informativo.getDataInicial());
        values.put("data_registro", informativo.getDataRegistro());
        values.put("status", informativo.getStatus());
        values.put("texto", informativo.getTexto());
        // The image object goes in as Gson JSON and getInformativos turns it back into an
        // ImagemInformativo; no image stores NULL.
        values.put("imagem", informativo.getImagem() == null ? null : new Gson().toJson(informativo.getImagem()));
        values.put("hash", informativo.getHash());
        // A notice saved without the flag keeps the column's default (0: shown).
        if (informativo.getNaoExibirNovamente() != null) values.put("nao_exibir_novamente", informativo.getNaoExibirNovamente());
        return values;
    }

    public ArrayList<Informativo> getInformativos() {
        ArrayList<Informativo> informativos = new ArrayList<>();
        // Ordered by id_local ascending; values are read by index in INFORMATIVO_COLUMNS order.
        Cursor cursor = database.query("INFORMATIVO", INFORMATIVO_COLUMNS, null, null, null, null, "id_local");
        while (cursor.moveToNext()) {
            Informativo informativo = new Informativo();
            informativo.setIdLocal(cursor.getInt(0));
            // Nullable integer columns are checked with isNull first, since getInt returns a plain
            // int and cannot yield null.
            informativo.setId(cursor.isNull(1) ? null : cursor.getInt(1));
            informativo.setApp(cursor.getString(2));
            informativo.setAppFinal(cursor.getString(3));
            informativo.setDataAlteracao(cursor.getString(4));
            informativo.setDataFinal(cursor.getString(5));
            informativo.setDataInicial(cursor.getString(6));
            informativo.setDataRegistro(cursor.getString(7));
            informativo.setStatus(cursor.isNull(8) ? null : cursor.getInt(8));
            informativo.setTexto(cursor.getString(9));
            informativo.setImagem(cursor.isNull(10) ? null : new Gson().fromJson(cursor.getString(10), ImagemInformativo.class));
            informativo.setHash(cursor.getString(11));
            informativo.setNaoExibirNovamente(cursor.isNull(12) ? null : cursor.getInt(12));
            informativos.add(informativo);
        }
        cursor.close();
        return informativos;
    }

    public boolean isOpen() {
        // Lets callers check before use, since close() does not reopen the connection.
        return database.isOpen();
    }

    public void close() {
        // The isOpen check makes a second close() do nothing.
        if (database.isOpen()) {
            database.close();
        }
    }
}
