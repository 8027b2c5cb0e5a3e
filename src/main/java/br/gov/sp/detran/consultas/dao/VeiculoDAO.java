/*
 * Stores the user's vehicles (CPF, RENAVAM, plate, make/model, colour and a photo blob) in the
 * Veiculo table of the shared ConsultaDetran database. salvar inserts records without an id and
 * updates those that have one. Each reader copies rows into CadVeiculo objects by column index, in
 * the order of COLS or of its SELECT. getListVeiculos returns every vehicle, getVeiculoporCPF
 * those of one CPF, and getVeiculoporId a single one.
 */
package br.gov.sp.detran.consultas.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.gov.sp.detran.consultas.model.CadVeiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Helper que contem operações CRUD para CadVeiculo;
 * 
 */
public class VeiculoDAO extends SQLiteOpenHelper {

	private static final String DATABASE = "ConsultaDetran";
	private static final int VERSAO = 1;
	private static final String TABELA = "Veiculo";
	/**
	 * Column order shared by every reader: index 6 is the photo blob.
	 */
	private static final String[] COLS = { "id", "cpf", "renavam", "placa",
			"marcamodelo", "cor", "foto" };

	public VeiculoDAO(Context context) {
		super(context, DATABASE, null, VERSAO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// cpf is not unique here, so one CPF can own several vehicles. foto may be NULL, and
		// getBlob reads that back as null.
		String ddl = "CREATE TABLE " + TABELA + " (" + "id  INTEGER PRIMARY KEY,   cpf TEXT NOT NULL," + "  renavam TEXT NOT NULL,"
				     + "  placa TEXT NOT NULL," + "  marcamodelo TEXT NULL," + "  cor TEXT NULL,"
					 + "  foto BLOB NULL"+ ");";
		db.execSQL(ddl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int arnovaVersao) {
		String sql = "DROP TABLE IF EXISTS " + TABELA;
		db.execSQL(sql);
		onCreate(db);

	}

	public List<CadVeiculo> getListVeiculos() {
		List<CadVeiculo> veiculos = new ArrayList<CadVeiculo>();

		Cursor c = getWritableDatabase().query(TABELA, COLS, null, null, null,
				null, null);

		while (c.moveToNext()) {
			CadVeiculo veic = new CadVeiculo();
			veic.setId(c.getLong(0));
			veic.setCpf(c.getString(1));
			veic.setRenavam(c.getString(2));
			veic.setPlaca(c.getString(3));
			veic.setMarcaModelo(c.getString(4));
			veic.setCor(c.getString(5));
			veic.setFoto(c.getBlob(6));
			veiculos.add(veic);
		}
		c.close();

		return veiculos;
	}

	public void salvar(CadVeiculo veiculo) {
		ContentValues values = new ContentValues();

		values.put("cpf", veiculo.getCpf());
		values.put("renavam", veiculo.getRenavam());
		values.put("placa", veiculo.getPlaca());
		values.put("marcamodelo", veiculo.getMarcaModelo());
		values.put("cor", veiculo.getCor());	
		values.put("foto", veiculo.getFoto());	

		// Same rule as UsuarioDAO.salvar: a null id means insert, and the new row id (or -1 on
		// failure) is written back into the record.
		if (veiculo.getId() == null) {
			long id = getWritableDatabase().insert(TABELA, null, values);
			veiculo.setId(id);

		} else {
			getWritableDatabase().update(TABELA, values, "id=?",
					new String[] { veiculo.getId().toString() });
		}

	}

	public List<CadVeiculo> getVeiculoporCPF(String cpf) {

		Cursor rawQuery = getReadableDatabase()
				.rawQuery(
						"SELECT id, cpf, renavam, placa, marcamodelo, cor, foto from Veiculo WHERE cpf = ?",
						new String[] { cpf });

		List<CadVeiculo> veiculos = new ArrayList<CadVeiculo>();

		// A fresh cursor sits before the first row, so moveToNext walks every match starting from
		// the first. With no match, the returned list is empty.
		if (rawQuery.getCount() > 0) {

			while (rawQuery.moveToNext()) {
				CadVeiculo veiculo = new CadVeiculo();
				veiculo.setId(rawQuery.getLong(0));
				veiculo.setCpf(rawQuery.getString(1));
				veiculo.setRenavam(rawQuery.getString(2));
				veiculo.setPlaca(rawQuery.getString(3));
				veiculo.setMarcaModelo(rawQuery.getString(4));
				
				veiculo.setCor(rawQuery.getString(5));
				veiculo.setFoto(rawQuery.getBlob(6));
				veiculos.add(veiculo);

			}
		}
		rawQuery.close();
		return veiculos;
	}

	public void deletar(CadVeiculo veiculo) {
		getWritableDatabase().delete(TABELA, "id=?",
				new String[] { veiculo.getId().toString() });

	}

	public CadVeiculo getVeiculoporId(Long id) {

		// id must be non-null, because it is turned into the text argument of the query.
		Cursor rawQuery = getReadableDatabase()
				.rawQuery(
						"SELECT id, cpf, renavam, placa, marcamodelo, cor, foto from Veiculo WHERE id = ?",
						new String[] { id.toString() });
		rawQuery.moveToFirst();
		CadVeiculo veiculo = new CadVeiculo();
		
		// id is the primary key, so at most one row matches. With no match, an unfilled CadVeiculo
		// is returned.
		if (rawQuery.getCount() > 0) {		
					veiculo.setId(rawQuery.getLong(0));
					veiculo.setCpf(rawQuery.getString(1));
					veiculo.setRenavam(rawQuery.getString(2));
					veiculo.setPlaca(rawQuery.getString(3));
					veiculo.setMarcaModelo(rawQuery.getString(4));
					veiculo.setCor(rawQuery.getString(5));
					veiculo.setFoto(rawQuery.getBlob(6));
		}
		rawQuery.close();
		return veiculo;
	}

}
