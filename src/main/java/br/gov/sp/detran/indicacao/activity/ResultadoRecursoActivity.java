/*
 * Only sets the activity_resultado_recurso layout, with no toolbar, menu or intent handling.
 */
package br.gov.sp.detran.indicacao.activity;

import android.os.Bundle;

import br.gov.sp.detran.consultas.R;

import androidx.appcompat.app.AppCompatActivity;

public class ResultadoRecursoActivity extends AppCompatActivity {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_resultado_recurso);
	}
	
}
