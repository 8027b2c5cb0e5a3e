/*
 * Success screen shown after a request for a second copy. It fills its messages from string
 * resources and opens a bank information dialog when one of the three bank images is tapped. The
 * finish button closes the screen. The Pesquisa passed in the "pesquisa" extra is read into a
 * field while the activity is created.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;

public class SegundaViaCNH_4 extends Activity
{
	private TextView txtMensagem;
	private TextView txtEnvioDocumento;
	private TextView txtAcompanharPedido;
	private ImageView btnBancoBrasil;
	private ImageView btnSantander;
	private ImageView btnBradesco;
	private Button btnFinalizar;
	private ConsultasDetranHelper helper;
	private Pesquisa pesquisa;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segunda_via_4);

		txtMensagem = findViewById(R.id.txtMensagem);
		txtEnvioDocumento = findViewById(R.id.txtEnvioDocumento);
		txtAcompanharPedido = findViewById(R.id.txtMsgAcompanharSolicitacao);
		btnBancoBrasil = findViewById(R.id.imgBancoBrasil);
		btnSantander = findViewById(R.id.imgSantander);
		btnBradesco = findViewById(R.id.imgBradesco);
		btnFinalizar = findViewById(R.id.btnFinalizar);

		pesquisa = (Pesquisa) getIntent().getSerializableExtra("pesquisa");
		helper = new ConsultasDetranHelper();
		addOnClickListener();
		carregarInformacoes();
	}

	/**
	 * Each bank image passes its own two-letter code to showDialogInformacoesBancarias. The helper
	 * builds the dialog and this listener shows it, so adding a bank needs a new image view, a
	 * listener and its own code.
	 */
	private void addOnClickListener()
	{
		btnBancoBrasil.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				helper.showDialogInformacoesBancarias("BB", SegundaViaCNH_4.this).show();
			}
		});

		btnSantander.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				helper.showDialogInformacoesBancarias("SA", SegundaViaCNH_4.this).show();
			}
		});

		btnBradesco.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				helper.showDialogInformacoesBancarias("BR", SegundaViaCNH_4.this).show();
			}
		});

		btnFinalizar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					// This only closes the activity. SegundaViaCNH_3 finished itself before
					// starting this screen, so Back leads to whatever screen came before the
					// confirmation step.
					finish();
			}
		});

	}

	private void carregarInformacoes()
	{
		txtMensagem.setText(getString(R.string.notificacao_sucesso_solicitacao));
		// The colour comes from a string resource parsed by Color.parseColor, so that resource
		// must hold a colour string such as "#RRGGBB"; otherwise parseColor throws
		// IllegalArgumentException.
		txtMensagem.setTextColor(Color.parseColor(getString(R.string.color_green)));
		// Html.fromHtml renders the HTML markup in these two resources instead of showing the raw
		// tags.
		txtEnvioDocumento.setText(Html.fromHtml(getString(R.string.informacao_envio_documento)));
		txtAcompanharPedido.setText(Html.fromHtml(getString(R.string.informacao_acompanhar_pedido)));
	}
}
