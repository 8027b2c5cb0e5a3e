package br.gov.sp.detran.indicacao.activity;

import android.os.Bundle;

import br.gov.sp.detran.consultas.R;

import c.m_2;

/**
 * Only shows the result layout. It has no toolbar or menu handling.
 */
public class ResultadoRecursoActivity extends m_2 {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_resultado_recurso);
	}
	
}
