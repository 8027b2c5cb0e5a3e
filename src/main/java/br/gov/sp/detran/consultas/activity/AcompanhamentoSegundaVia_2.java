/*
 * Second step of tracking a second-copy request: it displays the Acompanhamento received in the
 * "acompanhamento" extra and links to postal tracking. onCreate binds the views, reads the extra,
 * fills the screen and then wires the clicks, in that order, because carregarInformacoes reads the
 * acompanhamento field. Empty optional data hides its whole table row rather than showing a blank
 * value.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Acompanhamento;

public class AcompanhamentoSegundaVia_2 extends Activity {
	
	private TextView txtMensagem, txtNomeCondutor, txtCPF, txtDataSolicitacao, txtDataEmissao, txtNumeroAR, lblNumeroAr;
	private Button btnFinalizar;
	
	private Acompanhamento acompanhamento;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.acompanhamento_solicitacao_2);

		txtMensagem = findViewById(R.id.txtMensagem);
		txtNomeCondutor = findViewById(R.id.txtNomeCondutor);
		txtCPF = findViewById(R.id.txtCPF);
		txtDataSolicitacao = findViewById(R.id.txtDataSolicitacao);
		txtDataEmissao = findViewById(R.id.txtDataEmissao);
		txtNumeroAR = findViewById(R.id.txtNumeroAR);
		lblNumeroAr = findViewById(R.id.lblNumeroAr);

		btnFinalizar = findViewById(R.id.btnFinalizar);

		// Underlined because tapping the number opens AcompanhamentoCorreios, as set up in
		// addOnClickListener.
		txtNumeroAR.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		obterAcompanhamento("acompanhamento");
		
		carregarInformacoes();
		
		addOnClickListener();
	}

	private void obterAcompanhamento(String chave) {
		Bundle parametros = getIntent().getExtras();
		acompanhamento = (Acompanhamento) parametros.getSerializable(chave);
	}

	private void carregarInformacoes() {
		// A null or empty response text hides the message row.
		if (acompanhamento.getTextoResposta() != null && !acompanhamento.getTextoResposta().equals(""))
			txtMensagem.setText(acompanhamento.getTextoResposta());
		else
			findViewById(R.id.tableRowMensagem).setVisibility(View.GONE);
		
		txtNomeCondutor.setText(acompanhamento.getNome());
		txtCPF.setText(String.valueOf(acompanhamento.getCpf()));
		txtDataSolicitacao.setText(acompanhamento.getDataSolicitacao());
		
		// When there is an issue date, the message turns green. Without one, the date field reads
		// "ainda não emitido" in red and the message turns blue. The colours come from string
		// resources parsed by Color.parseColor, so those resources must hold valid colour strings.
		if (acompanhamento.getDataEmissao() != null && !acompanhamento.getDataEmissao().equals("")) {
			txtDataEmissao.setText(acompanhamento.getDataEmissao());
			txtMensagem.setTextColor(Color.parseColor(getString(R.string.color_green)));
		} 
		else {
			txtDataEmissao.setText("ainda não emitido");
			txtDataEmissao.setTextColor(Color.parseColor(getString(R.string.color_red)));
			txtMensagem.setTextColor(Color.parseColor(getString(R.string.color_blue)));
		}
		
		// getAr() is dereferenced without a check, so the Acompanhamento must carry an AR object
		// even when it has no number. A null or empty AR number hides the AR row.
		if (acompanhamento.getAr().getNumeroAr() != null && !acompanhamento.getAr().getNumeroAr().equals("")) {
			txtNumeroAR.setText(acompanhamento.getAr().getNumeroAr());
			txtNumeroAR.setTextColor(Color.parseColor(getString(R.string.color_blue)));
		}
		else {
			findViewById(R.id.tableRowNumeroAR).setVisibility(View.GONE);
		}
	}

	private void addOnClickListener() {
		txtNumeroAR.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text means there is no tracking number, so nothing opens.
				if(!txtNumeroAR.getText().toString().equals("")) {
					Intent intentAcompanhamentoCorreios = new Intent(AcompanhamentoSegundaVia_2.this, AcompanhamentoCorreios.class);
					// The number is passed as text under the "ar" key.
					intentAcompanhamentoCorreios.putExtra("ar", txtNumeroAR.getText().toString());
					startActivity(intentAcompanhamentoCorreios);
				}
			}
		});
		
		btnFinalizar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes only this screen; step one already finished itself before opening it.
				finish();
			}
		});
	}
	
}
