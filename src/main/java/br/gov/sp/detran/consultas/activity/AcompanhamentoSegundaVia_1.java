/*
 * First step of tracking a second-copy request. It shows the signed-in user's formatted CPF and
 * lets the user pick a birth date through a DatePickerFragment. On Avançar it starts
 * AcompanhamentoSegundaViaTask with the user and the date text. The activity listens to both: the
 * picker's chosen date arrives in setDataNascimento, and the task's result arrives in
 * onTaskComplete. An accepted result is handed to AcompanhamentoSegundaVia_2 and this screen
 * closes; any other result shows its message.
 */
package br.gov.sp.detran.consultas.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.fragments.DatePickerFragment;
import br.gov.sp.detran.consultas.model.Acompanhamento;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.task.AcompanhamentoSegundaViaInterfaceTask;
import br.gov.sp.detran.consultas.task.AcompanhamentoSegundaViaTask;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;
import br.gov.sp.detran.consultas.util.DateTimeUtils;

import java.util.concurrent.ExecutionException;

public class AcompanhamentoSegundaVia_1 extends FragmentActivity implements DatePickerFragment.OnDateSetDialogListener, AcompanhamentoSegundaViaInterfaceTask {

	private EditText edtDataNascimento;
	private Button btnAvancar;

	private TextView txtCpf;

	/**
	 * Builds the alert dialogs and formats the CPF; it is created in onCreate before any listener
	 * can fire.
	 */
	private ConsultasDetranHelper helper;
	
	private Usuario usuario;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acompanhamento_solicitacao_1);

		// Must run before carregarCPF, which reads usuario.
		obterUsuario("usuarioLogado");

		txtCpf = findViewById(R.id.txtCPF);
		edtDataNascimento = findViewById(R.id.edtDataNascimento);

		btnAvancar = findViewById(R.id.btnAvancar);

		helper = new ConsultasDetranHelper();

		addOnClickListener();
		setUpListeners();
		// Runs last because it needs both txtCpf and helper assigned above.
		carregarCPF();
	}

	private void obterUsuario(String chave) {
		Bundle parametros = getIntent().getExtras();
		usuario = (Usuario) parametros.getSerializable(chave);
	}

	private void addOnClickListener() {

		btnAvancar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (camposPreenchidos()) {
					// The date goes to the task exactly as the field shows it, i.e. as formatted
					// by DateTimeUtils.formatDateFromDatePicker.
					new AcompanhamentoSegundaViaTask(AcompanhamentoSegundaVia_1.this, usuario, edtDataNascimento.getText().toString()).execute();
				} else {
					helper.gerarAlertDialog("Aviso", "Todos os campos são obrigatórios!", AcompanhamentoSegundaVia_1.this).show();
				}
			}
		});
	}

	private void carregarCPF() {
		txtCpf.setText("CPF: " + helper.formatCpfCnpj(usuario.getCpf()));
	}

	private void setUpListeners() {
		edtDataNascimento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatePickerFragment dataExpedicao = new DatePickerFragment();
				dataExpedicao.setListener(AcompanhamentoSegundaVia_1.this);
				// The chosen date comes back through setDataNascimento, because this activity is
				// registered as the listener.
				dataExpedicao.show(getSupportFragmentManager(), "datePickerNascimento");
			}
		});
	}

	@Override
	public void setDataNascimento(int year, int month, int day) {
		edtDataNascimento.setText(DateTimeUtils.formatDateFromDatePicker(year, month, day));
	}

	private boolean camposPreenchidos() {
		// A field counts as filled when its trimmed text is non-empty, so whitespace alone counts
		// as empty.
		return (!txtCpf.getText().toString().trim().equals("") && !edtDataNascimento.getText().toString().trim().equals(""));
	}

	@Override
	public void onTaskComplete(Acompanhamento result) throws ExecutionException {
		// A null result changes nothing on screen.
		if (result != null) {
			// Error codes 0 and 91 both lead to the detail screen. Any other code shows the
			// returned message and keeps this screen open, so the date can be changed and sent
			// again.
			if (result.getCodErro() == 91 || result.getCodErro() == 0) {
				Intent intent = new Intent(this, AcompanhamentoSegundaVia_2.class);
				intent.putExtra("acompanhamento", result);
				startActivity(intent);
				finish();
			} else {
				helper.gerarAlertDialog("Aviso", result.getMensagem(), this).show();
			}
		}
	}
}
