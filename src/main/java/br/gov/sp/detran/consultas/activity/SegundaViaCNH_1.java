/*
 * Runs the first step of the second-copy license fee request. It shows the logged-in user's CPF
 * and collects birth date, license category, CEP and house number. The birth date comes from a
 * DatePickerFragment and the category from a list dialog, and each writes back into its EditText.
 * Avançar checks that all fields are filled, builds a Pesquisa and runs ValidarSegundaViaTask with
 * this activity as listener. On a zero error code, onTaskComplete opens SegundaViaCNH_2 with the
 * result and closes this screen.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.adapter.CategoriaAdapter;
import br.gov.sp.detran.consultas.fragments.DatePickerFragment;
import br.gov.sp.detran.consultas.model.Endereco;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.task.ValidarSegundaViaInterfaceTask;
import br.gov.sp.detran.consultas.task.ValidarSegundaViaTask;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;
import br.gov.sp.detran.consultas.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Classe principal para realização da consulta de taxas de segunda via de CNH
 */

public class SegundaViaCNH_1 extends FragmentActivity implements
		DatePickerFragment.OnDateSetDialogListener, ValidarSegundaViaInterfaceTask {

	// Elementos de interface
	private TextView txtCPF;
	private EditText edtDataNascimento;
	private EditText edtCategoriaHabilitacao;
	private EditText edtCepImovel;
	private EditText edtNumeroImovel;

	private Button btnAvancar;

	// Progressdialog
	private ProgressDialog progressDialog;

	// Classes do sistema
	private ConsultasDetranHelper helper;
	/**
	 * Read from the "usuarioLogado" extra; carregarCPF and the task both need it.
	 */
	private Usuario usuario;
	private Pesquisa pesquisa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segunda_via_1);

		txtCPF = findViewById(R.id.txtCPF);
		edtDataNascimento = findViewById(R.id.edtDataNascimento);
		edtCategoriaHabilitacao = findViewById(R.id.edtCategoriaHabilitacao);
		edtCepImovel = findViewById(R.id.edtCepImovel);
		edtNumeroImovel = findViewById(R.id.edtNumeroImovel);
		btnAvancar = findViewById(R.id.btnAvancar);

		helper = new ConsultasDetranHelper();
		// The helper attaches its CEP text watcher to the CEP field.
		helper.setCEPTextWatcher(edtCepImovel);

		usuario = (Usuario) getIntent().getSerializableExtra("usuarioLogado");

		addOnClickListener();
		setUpListeners();

		// Runs after usuario is read, since it calls usuario.getCpf().
		carregarCPF();
	}

	/**
	 * Carrega CPF do usuário logado na tela
	 */
	private void carregarCPF() {
		txtCPF.setText("CPF: "
				+ helper.formatCpfCnpj(usuario.getCpf()));
	}

	/**
	 * Coleta e armazena informações preenchidas na tela em um objeto do tipo
	 * Pesquisa
	 */
	private void getPesquisa(String dtNascimento, String categoria, String cep,
			String numeroImovel) {
		// A new Pesquisa is built on each Avançar click, replacing any earlier one.
		pesquisa = new Pesquisa();
		pesquisa.setDataNasc(dtNascimento);

		// Maps the five labelled categories to their letter, so "B - AUTOMÓVEL" becomes "B".
		if ("A - MOTO".equals(categoria)) {
			pesquisa.setCategoriaCnh("A");
		} else if ("B - AUTOMÓVEL".equals(categoria)) {
			pesquisa.setCategoriaCnh("B");
		} else if ("C - CAMINHÃO".equals(categoria)) {
			pesquisa.setCategoriaCnh("C");
		} else if ("D - ÔNIBUS".equals(categoria)) {
			pesquisa.setCategoriaCnh("D");
		} else if ("E - VEÍCULO ACOPLADO".equals(categoria)) {
			pesquisa.setCategoriaCnh("E");
		} else {
			// Combined categories such as "AB" have no label and pass through unchanged.
			pesquisa.setCategoriaCnh(categoria);
		}
		
		Endereco endereco = new Endereco();
		
		// Hyphens are stripped before parsing, so "01234-567" becomes 1234567 as a Long and the
		// leading zero is lost; non-digit text makes valueOf throw NumberFormatException.
		endereco.setCep(Long.valueOf(cep.replaceAll("-", "")));
		endereco.setNumero(Integer.valueOf(numeroImovel));
		
		pesquisa.setEndereco(endereco);
	}

	/**
	 * Configuração do botão "avançar" e do campo de seleção da categoria de
	 * habilitação
	 */
	private void addOnClickListener() {
		btnAvancar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Operação ao acionar o botão "avançar" para segunda etapa de
				// solicitação
				// unicamente se os campos estiverem preenchidos
				if (camposPreenchidos()) {
					getPesquisa(
							edtDataNascimento.getText().toString(),
							edtCategoriaHabilitacao.getText().toString(),
							edtCepImovel.getText().toString(),
							edtNumeroImovel.getText().toString());
					// The task reports back through onTaskComplete on this activity.
					new ValidarSegundaViaTask(SegundaViaCNH_1.this,
							pesquisa, progressDialog).execute(usuario);
				} else {
					helper.gerarAlertDialog("Aviso",
							"Todos os campos são obrigatórios!",
							SegundaViaCNH_1.this).show();
				}
			}
		});

		// Tapping the category field opens the selection list instead of the keyboard.
		edtCategoriaHabilitacao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exibe listagem com as possíveis categorias de habilitação do
				// usuário
				showDialogSelecaoCategoria();
			}
		});
	}

	/**
	 * Dispara a tela para o preenchimento da data de nascimento
	 */
	private void setUpListeners() {
		edtDataNascimento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatePickerFragment dataExpedicao = new DatePickerFragment();
				dataExpedicao.setListener(SegundaViaCNH_1.this);
				// Pre-fills the picker by reading fixed positions, so the text must be dd/MM/yyyy:
				// "05/03/1990" gives day 5, month 3 - 1 = 2 (zero-based) and year 1990.
				if (!"".equals(edtDataNascimento.getText().toString())) {
					dataExpedicao.setDay(new Integer(edtDataNascimento
							.getText().toString().substring(0, 2)));
					dataExpedicao.setMonth(new Integer(edtDataNascimento
							.getText().toString().substring(3, 5)) - 1);
					dataExpedicao.setYear(new Integer(edtDataNascimento
							.getText().toString().substring(6, 10)));
				}

				dataExpedicao.show(getSupportFragmentManager(),
						"datePickerNascimento");
			}
		});
	}

	@Override
	public void setDataNascimento(int year, int month, int day) {
		// DatePickerFragment callback; the text written here is what the picker pre-fill parses
		// back.
		edtDataNascimento.setText(DateTimeUtils.formatDateFromDatePicker(year,
				month, day));
	}

	/**
	 * Verifica se todos os campos para a solicitação da segunda via de CNH
	 * foram preenchidos
	 */
	private boolean camposPreenchidos() {
		// Values are trimmed, so a field holding only spaces counts as empty.
		return (!edtDataNascimento.getText().toString().trim().equals("")
				&& !edtCategoriaHabilitacao.getText().toString().trim()
						.equals("")
				&& !edtCepImovel.getText().toString().trim().equals("") && !edtNumeroImovel
				.getText().toString().trim().equals(""));
	}

	/**
	 * Redireciona o usuário para a segunda tela de solicitação de CNH
	 */
	@Override
	public void onTaskComplete(Pesquisa result)
			throws ExecutionException {
		// A zero codErro is success and moves on to step 2.
		if (result != null && result.getCodErro() == 0) {
			// Inicia segunda tela do processo de consulta de taxa
			Intent intent = new Intent(this, SegundaViaCNH_2.class);
			intent.putExtra("usuarioLogado", usuario);
			intent.putExtra("pesquisa", result);
			startActivity(intent);
			// Finishing removes step 1 from the back stack.
			finish();
		} else if (result != null && result.getCodErro() != 0) {
			helper.gerarAlertDialog("Aviso", result.getMensagem(), this).show();
		}
	}

	public Pesquisa getPesquisa() {
		return pesquisa;
	}

	public void setPesquisa(Pesquisa pesquisa) {
		this.pesquisa = pesquisa;
	}

	/**
	 * Exibe um dialog com todas as categorias de CNHs possíveis
	 */
	public void showDialogSelecaoCategoria() {
		View dialoglayout = getLayoutInflater().inflate(
				R.layout.list_categorias, null);

		ListView listCategorias = (ListView) dialoglayout
				.findViewById(R.id.listCategorias);

		CategoriaAdapter categoriaAdapter = new CategoriaAdapter(this,
				getCategorias());
		listCategorias.setAdapter(categoriaAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialoglayout);
		builder.setTitle("Seleção de Categoria");
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// Tapping an item writes its text into the category field and closes the dialog.
		listCategorias.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				edtCategoriaHabilitacao.setText(String
						.valueOf(adapterView.getAdapter().getItem(position)));
				alertDialog.cancel();
			}
		});

	}

	/**
	 * List order sets the dialog order; only the five labelled entries are mapped to letters in
	 * getPesquisa.
	 */
	private ArrayList<String> getCategorias() {
		// Adiciona as categorias de CNHs suportadas na consulta
		ArrayList<String> categorias = new ArrayList<String>();

		categorias.add("A - MOTO");
		categorias.add("B - AUTOMÓVEL");
		categorias.add("C - CAMINHÃO");
		categorias.add("D - ÔNIBUS");
		categorias.add("E - VEÍCULO ACOPLADO");
		categorias.add("AB");
		categorias.add("AC");
		categorias.add("AD");
		categorias.add("AE");

		return categorias;
	}
}
