package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;

import br.gov.sp.detran.consultas.model.User;

/**
 * The local database of the consultation screens: the logged user, their vehicles, notifications,
 * informativos, search histories and the car diary.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String NOME_BANCO = "DetranSPConsultas.db";
    public static final int VERSAO_BANCO = 1;

    public DatabaseHelper(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE USUARIO (cpf TEXT PRIMARY KEY, nome TEXT, cnh TEXT, data_nascimento TEXT, "
                + "senha TEXT, logado INTEGER DEFAULT 0, logado_backend INTEGER DEFAULT 0, tipo_carteira INTEGER DEFAULT 0, "
                + "token TEXT, usuario_verificado TEXT)");
        db.execSQL("CREATE TABLE VEICULOS (id INTEGER PRIMARY KEY AUTOINCREMENT, cpf TEXT, placa TEXT, renavan TEXT, "
                + "marca TEXT, foto BLOB, status_ipva INTEGER DEFAULT 0, status_licenciamento INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE NOTIFICACOES (id INTEGER PRIMARY KEY AUTOINCREMENT, cpf TEXT, data TEXT, mensagem TEXT, "
                + "mensagem_longa TEXT, lida INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE NOTIFICACAO_CURTA (id INTEGER PRIMARY KEY AUTOINCREMENT, mensagem_curta TEXT)");
        db.execSQL("CREATE TABLE INFORMATIVO (id_local INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, app TEXT, app_final TEXT, "
                + "data_alteracao TEXT, data_final TEXT, data_inicial TEXT, data_registro TEXT, status INTEGER, texto TEXT, "
                + "imagem TEXT, hash TEXT, nao_exibir_novamente INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE HISTORICO_CONSULTAS (id INTEGER PRIMARY KEY AUTOINCREMENT, placa TEXT, renavam TEXT)");
        db.execSQL("CREATE TABLE HISTORICO_PRONTUARIO_CNH (id_local INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, "
                + "numero_dig_certidao TEXT, nome TEXT, data_solicitacao TEXT)");
        db.execSQL("CREATE TABLE ABASTECIMENTO_AGENDA_CARRO (id INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo INTEGER, data TEXT, "
                + "anotacao TEXT, litros REAL, odometro REAL, consumo REAL, tipo_combustivel INTEGER, custo_total REAL, "
                + "custo_unitario REAL, tanque_cheio INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE MANUTENCAO_AGENDA_CARRO (id INTEGER PRIMARY KEY AUTOINCREMENT, id_veiculo INTEGER, odometro REAL, "
                + "odometro_proximo REAL, data TEXT, data_proximo TEXT, custo_total REAL, custo_unitario REAL, local TEXT, "
                + "quantidade REAL, tipo INTEGER, anotacao TEXT, alarme INTEGER, id_tipo_servico INTEGER, odometro_atual REAL, "
                + "media_diaria_odometro REAL, hora_lembrete TEXT, dia_lembrete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database for reading and writing; the caller closes it.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        return new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * Puts the user's columns into values, the logged state under colunaLogado, and returns the
     * CPF/CNPJ that "cpf = ?" binds, so an update touches only this user's row.
     */
    public static String putUserValues(User user, ContentValues values, String colunaLogado) {
        values.put("cpf", user.getCpfCnpj());
        values.put("nome", user.getNome());
        values.put("cnh", user.getCnh());
        values.put("data_nascimento", user.getDataNascimento());
        values.put("senha", user.getSenha());
        values.put(colunaLogado, user.getLogado());
        values.put("logado_backend", user.getLogadoBackend());
        values.put("tipo_carteira", user.getTipoCarteira());
        values.put("token", user.getToken());
        values.put("usuario_verificado", user.getUsuarioVerificado());
        return user.getCpfCnpj();
    }

    /**
     * True when the field holds nothing but blanks.
     */
    public static boolean isEmpty(EditText campo) {
        return campo.getText().toString().trim().isEmpty();
    }

    /**
     * True when the field holds the given empty value (blanks around it aside).
     */
    public static boolean isEmpty(EditText campo, String vazio) {
        return campo.getText().toString().trim().equals(vazio);
    }

    /**
     * A preference key numbered by index: buildKey(2, "PREFERENCES_ASSINATURA") gives
     * "PREFERENCES_ASSINATURA2" (the pieces of a signature, see AssinaturaActivity).
     */
    public static String buildKey(int indice, String prefixo) {
        return prefixo + indice;
    }
}
