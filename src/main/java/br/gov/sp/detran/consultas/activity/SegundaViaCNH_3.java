/*
 * Final confirmation step of a request for a second copy of the licence. It reads the logged user
 * and the Pesquisa from the launching Intent and shows the name and formatted CPF. It starts the
 * request task only when the terms box is ticked. The task reports back through onTaskComplete,
 * which either moves on to SegundaViaCNH_4 with the returned Pesquisa or shows the error message
 * it carries.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.task.SolicitarSegundaViaInterfaceTask;
import br.gov.sp.detran.consultas.task.SolicitarSegundaViaTask;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;

import java.util.concurrent.ExecutionException;

public class SegundaViaCNH_3 extends Activity implements SolicitarSegundaViaInterfaceTask
{

	private TextView txtNomeCPF;
	private CheckBox cbAceitarTermos;
	private Button btnConfirmarSolicitacao;
	private ConsultasDetranHelper helper;
	private Pesquisa pesquisa;
	private Usuario usuario;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segunda_via_3);
		
		txtNomeCPF = findViewById(R.id.txtNomeCPF);
		cbAceitarTermos = findViewById(R.id.cbAceitarTermos);
		btnConfirmarSolicitacao = findViewById(R.id.btnConfirmarSolicitacao);
	
		helper = new ConsultasDetranHelper();
		
		// Both extras are expected here, because carregarInformacoes reads pesquisa right after
		// onCreate without a null check.
		usuario = (Usuario) getIntent().getSerializableExtra("usuarioLogado");
		pesquisa = (Pesquisa) getIntent().getSerializableExtra("pesquisa");
		
		addOnClickListener();
		carregarInformacoes();
	}

	private void addOnClickListener()
	{
		btnConfirmarSolicitacao.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(cbAceitarTermos.isChecked())
				{
					// The activity passes itself as the callback, so the task reaches
					// onTaskComplete; pesquisa goes in through the constructor and the logged user
					// through execute.
					SolicitarSegundaViaTask task = new SolicitarSegundaViaTask(SegundaViaCNH_3.this, pesquisa);
					task.execute(usuario);
				}
				else
				{
					helper.gerarAlertDialog("Aviso", "\u00c9 obrigat\u00f3rio aceitar os termos para prosseguir!", SegundaViaCNH_3.this).show();
				}
			}
		});
	}

	private void carregarInformacoes()
	{
		txtNomeCPF.setText(pesquisa.getNome() + ","+ "\nCPF: " + helper.formatCpfCnpj(pesquisa.getCpf()));
	}

	@Override
	public void onTaskComplete(Pesquisa result) throws ExecutionException
	{
		// A codErro of 0 means success. finish() removes this screen, so Back from the next screen
		// does not return to the confirmation. A null result matches neither branch and leaves the
		// screen as it is.
		if(result != null && result.getCodErro() == 0)
		{
			Intent intent = new Intent(this, SegundaViaCNH_4.class);
			intent.putExtra("pesquisa", result);
			startActivity(intent);
			finish();
		}else if(result != null && result.getCodErro() != 0)
		{
			helper.gerarAlertDialog("Aviso", result.getMensagem(), SegundaViaCNH_3.this).show();
		}
	}
}
