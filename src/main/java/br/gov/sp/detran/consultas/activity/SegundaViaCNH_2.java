/*
 * Shows the second step of the second-copy license request, using the Pesquisa validated in step
 * 1. It lists the driver's CPF, name, category, expiry date, total fee and the fee breakdown. Each
 * bank image opens the helper's bank information dialog for its code. Avançar passes the user and
 * the Pesquisa on to SegundaViaCNH_3 and closes this screen.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;

/**
 * Classe para realização da 2ª etapa para a consulta de taxas de segunda via de
 * CNH
 */

public class SegundaViaCNH_2 extends Activity {
	// Elementos gráficos
	private Button btnAvancar;

	private ImageView btnBancoBrasil;
	private ImageView btnSantander;
	private ImageView btnBradesco;

	private TextView txtCPF;
	private TextView txtNomeCondutor;
	private TextView txtCategoria;
	private TextView txtDataValidade;
	private TextView txtValor;
	private TextView txtInformacoesTaxaServico;

	// Classes comuns do sistema
	private Usuario usuario;
	private ConsultasDetranHelper helper;
	private Pesquisa pesquisa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segunda_via_2);

		txtCPF = findViewById(R.id.txtCPF);
		txtNomeCondutor = findViewById(R.id.txtNomeCondutor);
		txtCategoria = findViewById(R.id.txtCategoria);
		txtDataValidade = findViewById(R.id.txtDataValidade);
		txtValor = findViewById(R.id.txtValor);
		txtInformacoesTaxaServico = findViewById(R.id.txtInformacoesTaxaServico);

		btnBancoBrasil = findViewById(R.id.imgBancoBrasil);
		btnSantander = findViewById(R.id.imgSantander);
		btnBradesco = findViewById(R.id.imgBradesco);
		btnAvancar = findViewById(R.id.btnAvancar);

		// Logado
		usuario = (Usuario) getIntent().getSerializableExtra("usuarioLogado");
		// Dados recebidos da tela da classe SegundaViaCNH_1
		pesquisa = (Pesquisa) getIntent()
				.getSerializableExtra("pesquisa");
		// The helper is created before carregarInformacoes, which uses it to format the CPF.
		helper = new ConsultasDetranHelper();

		addOnClickListener();
		carregarInformacoes();
	}

	private void addOnClickListener() {
		// Each bank image passes its own code ("BB", "SA", "BR") to the same helper dialog.
		btnBancoBrasil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.showDialogInformacoesBancarias("BB", SegundaViaCNH_2.this).show();
			}
		});
		btnSantander.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.showDialogInformacoesBancarias("SA", SegundaViaCNH_2.this).show();
			}
		});
		btnBradesco.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.showDialogInformacoesBancarias("BR", SegundaViaCNH_2.this).show();
			}
		});

		// The user and the Pesquisa are forwarded unchanged, and finish removes this step from the
		// back stack.
		btnAvancar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Direciona usuário para a próxima tela de solicitação da
				// segunda via de CNH
				Intent intent = new Intent(SegundaViaCNH_2.this,
						SegundaViaCNH_3.class);
				intent.putExtra("usuarioLogado", usuario);
				intent.putExtra("pesquisa", pesquisa);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Carrega as informações do úsuário e taxas nos campos da tela
	 */
	private void carregarInformacoes() {
		// All values come from the Pesquisa returned by the validation task in step 1, including
		// its Taxa.
		txtCPF.setText(helper.formatCpfCnpj(pesquisa.getCpf()
				));
		txtNomeCondutor.setText(pesquisa.getNome());
		txtCategoria.setText(pesquisa.getCategoriaCnh());
		txtDataValidade.setText(pesquisa.getDataValidadeCnh());
		txtValor.setText(pesquisa.getTaxa().getTaxaValorTotal());
		txtInformacoesTaxaServico.setText(getStrTaxas(pesquisa));
		
		
	}

	/**
	 * Retorna string formatada com valores da taxas de serviços
	 */
	private String getStrTaxas(Pesquisa pesquisa) {
		// Builds the breakdown text from three string resources with the emission fee and the mail
		// fee placed between them, separated by spaces.
		return getString(R.string.informacoes_taxa_servico_1) + " " + 
				pesquisa.getTaxa().getTaxaEmissaoDocumento() + " " + 
				getString(R.string.informacoes_taxa_servico_2) + " " + 
				pesquisa.getTaxa().getTaxaCorreio() + " " + 
				getString(R.string.informacoes_taxa_servico_3);
	}
}
