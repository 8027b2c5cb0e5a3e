/*
 * Keeps driver records (CPF, CNH number, birth date and a card-type flag) in the CNH table of the
 * shared ConsultaDetran database. salvar inserts or updates depending on whether the record has an
 * id, and deletar removes a record by id. The readers map columns by index, in the order of COLS
 * or of their SELECT. The CNH table created here matches the one LoginDAO creates.
 */
package br.gov.sp.detran.consultas.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.gov.sp.detran.consultas.model.CadUsuario;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Helper que contem operações CRUD para CadUsuario;
 *
 */
public class UsuarioDAO extends SQLiteOpenHelper {

	private static final String DATABASE = "ConsultaDetran";
	private static final int VERSAO = 1;
	private static final String TABELA = "CNH";
	/**
	 * Column order that the getListUsuario reads rely on: index 0 is id and index 4 is tpCarteira.
	 */
	private static final String[] COLS = { "id", "cpf", "cnh", "dtNasc",
			"tpCarteira" };

	public UsuarioDAO(Context context) {
		super(context, DATABASE, null, VERSAO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		   String ddl =  "CREATE TABLE " + TABELA + " (" + "id  INTEGER PRIMARY KEY," 
			        + "   cpf TEXT UNIQUE NOT NULL,"
			        + "  cnh TEXT NOT NULL,"
			        + "  dtNasc TEXT NULL,"
			        + "  tpCarteira INTEGER DEFAULT 1"
			        + ");";
		db.execSQL(ddl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int arnovaVersao) {
		String sql = "DROP TABLE IF EXISTS " + TABELA;
		db.execSQL(sql);
		onCreate(db);
	}

	public void salvar(CadUsuario usuario) {

		ContentValues values = new ContentValues();
		values.put("cpf", usuario.getCpf());
		values.put("cnh", usuario.getCnh());
		values.put("dtNasc", usuario.getDataNasc());
		// The flag is stored as 1 or 0, and the readers map only 1 back to true.
		values.put("tpCarteira", usuario.isTpCarteira() == true ? 1 : 0);

		// A record without an id is inserted and receives the new row id. insert returns -1 when
		// it fails, for example on a cpf that already exists under the UNIQUE constraint, and that
		// -1 is then stored as the id.
		if (usuario.getId() == null) {			
			long id = getWritableDatabase().insert(TABELA, null, values);
			usuario.setId(id);

		} else {
			
			getWritableDatabase().update(TABELA, values, "id=?",
					new String[] { usuario.getId().toString() });
		}
	}

	public CadUsuario getUsuarioporCPF(String cpf) {

		Cursor rawQuery = getReadableDatabase()
				.rawQuery(
						"SELECT id,cpf, cnh, dtNasc, tpCarteira from CNH WHERE cpf = ?",
						new String[] { cpf });

		rawQuery.moveToFirst();
		CadUsuario usuario = new CadUsuario();

		// cpf is UNIQUE, so at most one row matches. With no match, the CadUsuario is returned as
		// its constructor left it.
		if (rawQuery.getCount() > 0) {

			usuario.setId(rawQuery.getLong(0));
			usuario.setCpf(rawQuery.getString(1));
			usuario.setCnh(rawQuery.getString(2));
			usuario.setDataNasc(rawQuery.getString(3));
			usuario.setTpCarteira(rawQuery.getInt(4) == 1 ? true : false);

		}
		rawQuery.close();
		return usuario;
	}

	/**
	 * The record must carry an id, because the id is turned into the query argument.
	 */
	public void deletar(CadUsuario usuario) {
		getWritableDatabase().delete(TABELA, "id=?",
				new String[] { usuario.getId().toString() });
	}

	public List<CadUsuario> getListUsuario() {
		List<CadUsuario> usuarios = new ArrayList<CadUsuario>();

		Cursor c = getWritableDatabase().query(TABELA, COLS, null, null, null,
				null, null);

		while (c.moveToNext()) {
			CadUsuario user = new CadUsuario();
			user.setId(c.getLong(0));
			user.setCpf(c.getString(1));
			user.setCnh(c.getString(2));
			user.setDataNasc(c.getString(3));

			user.setTpCarteira(c.getInt(4) == 1 ? true : false);

			usuarios.add(user);
		}
		c.close();

		return usuarios;
	}
}
