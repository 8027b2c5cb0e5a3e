/*
 * Runs the screen that looks up traffic fines by Renavam or license points by registration number.
 * The points path has a new and an old license model, and the old model also needs a birth date.
 * The radio buttons swap layouts in and out of container views, so each handler looks its fields
 * up again after inflating. A search checks connectivity, validates and copies the fields into the
 * shared pesq, then runs BuscarMultas or BuscarPontos with this activity as listener.
 * onTaskComplete then opens the matching result screen or shows the returned error.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.task.AsyncTaskListenerPesquisa;
import br.gov.sp.detran.consultas.task.BuscarMultas;
import br.gov.sp.detran.consultas.task.BuscarPontos;
import br.gov.sp.detran.consultas.util.Util;

import java.util.Calendar;

public class PesquisaActivity extends Activity implements AsyncTaskListenerPesquisa{

	/**
	 * Dialog id that showDialog passes to onCreateDialog, which matches it to build the date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	private RadioButton rbMultas;
	private RadioButton rbPontos;
	private RadioButton rbnova;
	private RadioButton rbantiga;
	private EditText txRenavam;
	private EditText txRegistro;
	private EditText txData;
	private Button btMultas;
	private Button btPontos;
	private Button btDtNascimento;
	/**
	 * Initial picker date, set to today in onCreate; the platform calls onCreateDialog once per
	 * id, so later openings keep the same dialog.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Usuario usuario;
	private String dataRtorno;
	/**
	 * One Pesquisa reused by every search, so values set by an earlier search (for example a
	 * Renavam) stay in it for later ones.
	 */
	private Pesquisa pesq = new Pesquisa();

	/**
	 * Trata de seleção do tipo de documento novo
	 */

	private OnClickListener submitModNovoListem = new OnClickListener() {
		// New model: replaces the birth date area with an empty layout, so no date field is shown.
		public void onClick(View v) {
			LinearLayout submitScoreLayout = findViewById(R.id.nascimento_entry);
			submitScoreLayout.removeAllViews();
			submitScoreLayout.addView(getLayoutInflater().inflate(
					R.layout.activity_vazia, null));

		}
	};
	
	/**
	 * Trata de seleção do tipo de documento antigo
	 */


	private OnClickListener submitModAntigaListem = new OnClickListener() {
		// Old model: inflates the birth date layout, and txData and btDtNascimento must be looked
		// up again because each inflate creates new views.
		public void onClick(View v) {
			LinearLayout submitScoreLayout = findViewById(R.id.nascimento_entry);
			submitScoreLayout.removeAllViews();
			submitScoreLayout.addView(getLayoutInflater().inflate(
					R.layout.activity_dtnasc, null));
			txData = findViewById(R.id.txdtnasc);
			btDtNascimento = findViewById(R.id.btnDataNasc);

			btDtNascimento.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showDialog(DATE_DIALOG_ID);
				}
			});
		}
	};
	

	private DatePickerDialog.OnDateSetListener mDateSetListener =

	new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {

			// monthOfYear is zero-based, so day 5, monthOfYear 2, year 1990 gives "05/03/1990".
			String day = String.format("%02d", dayOfMonth);
			String mes = String.format("%02d", monthOfYear + 1);

			dataRtorno = new StringBuilder().append(day).append("/").append(mes).append("/").append(year).toString();
			txData.setText(dataRtorno);

		}
	};
	
	
	/**
	 * Fines search: connectivity check first, then validation; BuscarMultas only starts when the
	 * fields are valid, and its result comes back through onTaskComplete.
	 */
	private OnClickListener submitPesquisarMultas = new OnClickListener() {
		public void onClick(View v) {
			if (Util.isOnline(PesquisaActivity.this) == false) {
				AlertDialog alertDialog = Util
						.gerarMensagem(
								PesquisaActivity.this,
								"Erro de conexão, verifique sua conexão de dados",
								"Erro", "OK");
				alertDialog.show();
			} else {
				boolean validaCampos = populaPesquisaComDadosDaTela();
				if (validaCampos == true) {
					BuscarMultas mutlas;
					mutlas = new BuscarMultas(PesquisaActivity.this);
					mutlas.execute(pesq, usuario);
				}
			}
		}
	};
	

	/**
	 * Points search, same flow as fines but with BuscarPontos and the registration fields.
	 */
	private OnClickListener submitPesquisarPontos = new OnClickListener() {
		public void onClick(View v) {
			if (Util.isOnline(PesquisaActivity.this) == false) {
				AlertDialog alertDialog = Util
						.gerarMensagem(
								PesquisaActivity.this,
								"Erro de conexão, verifique sua conexão de dados",
								"Erro", "OK");
				alertDialog.show();
			} else {
				boolean validaCampos = populaPesquisaComDadosDaTela();
				if (validaCampos == true) {
					BuscarPontos pontos;
					pontos = new BuscarPontos(PesquisaActivity.this);
					pontos.execute(pesq, usuario);
				}
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pesquisa);

		// Today's date becomes the picker's starting date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Logged-in user from the previous screen; it is passed to the tasks and forwarded to the
		// result screens.
		usuario = (Usuario) getIntent().getSerializableExtra("usuarioLogado");
		
		// The initial layout already holds the fines button, so it is wired here before any radio
		// button is touched.
		btMultas = findViewById(R.id.consultar_renavam);
		btMultas.setOnClickListener(submitPesquisarMultas);
		rbMultas = findViewById(R.id.rdMultas);
		rbPontos = findViewById(R.id.rdPontos);
		// Re-inflating the Renavam layout removes the old button, so the new consultar_renavam
		// button needs the listener set again.
		rbMultas.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LinearLayout submitScoreLayout = findViewById(R.id.renavam_entry);
				submitScoreLayout.removeAllViews();
				submitScoreLayout.addView(getLayoutInflater().inflate(
						R.layout.activity_renavam, null));
				btMultas = findViewById(R.id.consultar_renavam);
				btMultas.setOnClickListener(submitPesquisarMultas);

			}
		});
		// Inflates the points layout and wires its model radios and search button, which exist
		// only after this inflate.
		rbPontos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LinearLayout submitScoreLayout = findViewById(R.id.renavam_entry);
				submitScoreLayout.removeAllViews();
				submitScoreLayout.addView(getLayoutInflater().inflate(
						R.layout.activity_pontos, null));
				rbnova = findViewById(R.id.rdNova);
				rbantiga = findViewById(R.id.rdAntiga);
				btPontos = findViewById(R.id.consultar_registro);
				rbantiga.setOnClickListener(submitModAntigaListem);
				rbnova.setOnClickListener(submitModNovoListem);
				btPontos.setOnClickListener(submitPesquisarPontos);
			}
		});

	}

	private void updateDisplay() {
		txData.setText(dataRtorno);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID produces a dialog; any other id returns null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}
	
	
	@Override
	public void onTaskComplete(Pesquisa result) {
		Pesquisa retorno = new Pesquisa();
		retorno = result;
		
		// A non-zero codErro marks a failed lookup, and the result's message is shown.
		if (retorno.getCodErro() != 0) {
		AlertDialog alertDialog = Util
					.gerarMensagem(
							PesquisaActivity.this,
							retorno.getMensagem(),
							"Erro", "OK");
			alertDialog.show();
		} else if (rbMultas.isChecked()) {
			Intent resultado = new Intent(PesquisaActivity.this, RetornoMultas.class);
			resultado.putExtra("usuarioLogado", usuario);
			resultado.putExtra("pesquisado", Util.paraPesquisaServicos(retorno));
			startActivity(resultado);
		} else {
			Intent resultado = new Intent(PesquisaActivity.this,RetornoPontos.class);
			resultado.putExtra("usuarioLogado", usuario);
			// Unlike the fines branch, the key for the result is read from the param_pesquisa
			// string resource.
			resultado.putExtra(getString(R.string.param_pesquisa), Util.paraPesquisaServicos(retorno));
			startActivity(resultado);
		}
	}


	/**
	 * Returns false as soon as a validator fails (its dialog is already shown); otherwise parses
	 * the field with Long.valueOf, which throws NumberFormatException on non-digit text.
	 */
	private boolean populaPesquisaComDadosDaTela() {
		boolean validaCampos = false;
		if (rbMultas.isChecked()) {			
			validaCampos = validarRenavam();
			if (validaCampos == false){
				return validaCampos;
				}pesq.setRenavam(Long.valueOf(txRenavam.getEditableText()
					.toString()));
		} else if (rbnova.isChecked()){				
			validaCampos = validarCNHNova();
			if (validaCampos == false)
				return validaCampos;pesq.setRegistro(Long.valueOf(txRegistro
					.getEditableText().toString()));			
		} else if (rbantiga.isChecked()) {
			validaCampos = ValidarCNHAnt();
			if (validaCampos==false)
				return validaCampos;pesq.setRegistro(Long.valueOf(txRegistro
					.getEditableText().toString()));
			// The birth date text is stored as typed or picked, for example "05/03/1990", only for
			// the old model.
			pesq.setDataNasc(txData.getEditableText().toString());
		}

		return true;
	}

	/**
	 * Looks up the Renavam field first, because the layout may have been replaced since the last
	 * lookup.
	 */
	private boolean validarRenavam() {
		boolean retorno = true;
		buscaRenavam();		
		if (txRenavam.getEditableText() == null
				|| txRenavam.getEditableText().length() == 0
				|| txRenavam.getEditableText().toString() == "") {
			AlertDialog alertDialog = Util
					.gerarMensagem(PesquisaActivity.this,
							"Obrigatório informar o Renavam", "Erro", "OK");
			alertDialog.show();
			retorno = false;
		}

		return retorno;
	}

	private boolean validarCNHNova(){
		boolean retorno = true; 
		buscaRegistorNovo();
		if (txRegistro.getEditableText() == null
				|| txRegistro.getEditableText().length() == 0 
				|| txRegistro.getEditableText().toString() == "") {
			AlertDialog alertDialog = Util
					.gerarMensagem(PesquisaActivity.this,
							"Obrigatório informar o número do Registro", "Erro",
							"OK");
			alertDialog.show();
			retorno = false;
		}
		return retorno;
	}
	
	/**
	 * The old model requires both the registration and the birth date; txData exists only after
	 * the old-model layout has been inflated.
	 */
	private boolean ValidarCNHAnt() {
		boolean retorno = true;
		buscaRegistroAnt();
		if ("".equals(txRegistro.getEditableText()
				.toString())
				|| "".equals(txData.getEditableText()
						.toString())) {
			AlertDialog alertDialog = Util
					.gerarMensagem(
							PesquisaActivity.this,
							"Obrigatório informar o número do Registro e a data de nascimento",
							"Erro", "OK");
			alertDialog.show();
			retorno = false;
		}return retorno;
	}

	/**
	 * The lookup helpers run on every validation because inflating a layout again replaces the
	 * EditText instances.
	 */
	private void buscaRenavam() {
		txRenavam = findViewById(R.id.txrenavam);
	}

	private void buscaRegistorNovo() {
		txRegistro = findViewById(R.id.txregistro);
	}

	private void buscaRegistroAnt() {
		txRegistro = findViewById(R.id.txregistro);
	}

}
