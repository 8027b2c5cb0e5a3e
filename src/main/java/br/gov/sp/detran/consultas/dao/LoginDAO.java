/*
 * Stores the CPF of the last login in a one-row Login table and reads it back. The table lives in
 * the ConsultaDetran database, which UsuarioDAO and VeiculoDAO also open. SQLiteOpenHelper runs
 * onCreate only when the file does not exist yet, so which tables exist depends on which helper
 * opens the file first; this one creates all three. salvar replaces the stored CPF, and
 * getUltimoLogin returns it.
 */
package br.gov.sp.detran.consultas.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.gov.sp.detran.consultas.model.Login;

import java.util.ArrayList;
import java.util.List;

public class LoginDAO extends SQLiteOpenHelper {

	private static final String DATABASE = "ConsultaDetran";
	/**
	 * All three helpers open the same file at version 1. The version number is stored in the file,
	 * so it is shared among them.
	 */
	private static final int VERSAO = 1;
	private static final String TABELA = "Login";
	private static final String TABELA2 = "Veiculo";
	private static final String TABELA3 = "CNH";

	public LoginDAO(Context context) {
		super(context, DATABASE, null, VERSAO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String ddl =  "CREATE TABLE " + TABELA + " ("
        + "cpf TEXT NOT NULL"
        + ");";
		db.execSQL(ddl);
		
		   ddl =  "CREATE TABLE " + TABELA2 + " (" + "id  INTEGER PRIMARY KEY," 
			        + "   cpf TEXT NOT NULL,"
			        + "  renavam TEXT NOT NULL,"
			        + "  placa TEXT NOT NULL," 
			        + "  marcamodelo TEXT NULL," 
			        + "  cor TEXT NULL,"
			        + "  foto BLOB NULL"
			        + ");";
		db.execSQL(ddl);
		
		 ddl =  "CREATE TABLE " + TABELA3 + " (" + "id  INTEGER PRIMARY KEY," 
			        + "   cpf TEXT UNIQUE NOT NULL,"
			        + "  cnh TEXT NOT NULL,"
			        + "  dtNasc TEXT NULL,"
			        + "  tpCarteira INTEGER DEFAULT 1"
			        + ");";
		db.execSQL(ddl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all three tables, losing stored logins, drivers and vehicles, then rebuilds the
		// empty schema.
		String sql = "DROP TABLE IF EXISTS " + TABELA;
		db.execSQL(sql);
		
		sql = "DROP TABLE IF EXISTS " + TABELA2;
		db.execSQL(sql);
		
		sql = "DROP TABLE IF EXISTS " + TABELA3;
		db.execSQL(sql);
		
		onCreate(db);
	}
	

	public void salvar(Login login) {
		
		// Counts the rows first. An empty table gets an insert; otherwise an update with no WHERE
		// clause overwrites the cpf of every row, so the table keeps a single row.
		Cursor c = getWritableDatabase().query(TABELA, null, null, null, null, null, null);
		int total = c.getCount();
		c.close();
		ContentValues value = new ContentValues(); 
		value.put("cpf", login.getCpf());
		
		if(total==0 ){
			getWritableDatabase().insert(TABELA, null, value);	
		} else {
			getWritableDatabase().update(TABELA, value, null, null);	
		}
	}
	
	public Login getUltimoLogin (){
		List<Login> logins = new ArrayList<Login>();
		Login retorno = new Login();
		Cursor c = getWritableDatabase().query(TABELA, null, null, null, null, null, null);
		while (c.moveToNext()) {
			Login lg = new Login();
			lg.setCpf(c.getString(0));
			logins.add(lg);
		}
		c.close();
				
		// With no row stored, the Login built above is returned as is rather than null.
		if(logins.size()>0){
			retorno = logins.get(0);
		}
		
		return retorno;
	}
}
