/*
 * Main menu for a signed-in user: it lists five entries and routes each tap to a screen, passing
 * the "usuarioLogado" extra along. The CNH points entry either queries points at once through
 * BuscarPontos, which calls back onTaskComplete, or sends the user to PesquisaActivity to type the
 * data. cadUsuario and pesq are shared between the click handler and that callback, so the
 * callback relies on the tap having loaded them first. A successful query saves the registration
 * through UsuarioDAO and opens RetornoPontos. A sub-screen returning result code 1, or an expired
 * session, leads back to LoginActivity.
 */
package br.gov.sp.detran.consultas.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.application.ConsultaApplication;
import br.gov.sp.detran.consultas.adapter.MenuAdapter;
import br.gov.sp.detran.consultas.dao.UsuarioDAO;
import br.gov.sp.detran.consultas.model.CadUsuario;
import br.gov.sp.detran.consultas.model.MenuItens;
import br.gov.sp.detran.consultas.model.Pesquisa;
import br.gov.sp.detran.consultas.model.Usuario;
import br.gov.sp.detran.consultas.task.AsyncTaskListenerPesquisa;
import br.gov.sp.detran.consultas.task.BuscarPontos;
import br.gov.sp.detran.consultas.util.ConsultasDetranHelper;
import br.gov.sp.detran.consultas.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuActivity extends Activity implements AsyncTaskListenerPesquisa {

	/**
	 * Request code for sub-screens started for a result; onActivityResult looks only at the result
	 * code, not at this value.
	 */
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 100;

	private CadUsuario cadUsuario;

	private ConsultaApplication application;

	/**
	 * One instance is reused across taps, so fields set by an earlier points query stay in place
	 * unless they are overwritten.
	 */
	private Pesquisa pesq = new Pesquisa();
	
	private Usuario usuario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu);
		
		this.application = (ConsultaApplication)getApplication();
		
		usuario = (Usuario) getIntent().getSerializableExtra("usuarioLogado");

		// Insertion order fixes each entry's list position, and onItemClick matches positions 0 to
		// 4. Reordering here requires changing those checks.
		List<MenuItens> itens = new ArrayList<MenuItens>();

		MenuItens itemMeusVeiculos = new MenuItens();
		itemMeusVeiculos.setDescricao("Meus veículos");
		itens.add(itemMeusVeiculos);

		MenuItens itemOutrosVeiculos = new MenuItens();
		itemOutrosVeiculos.setDescricao("Outros veículos");
		itens.add(itemOutrosVeiculos);

		MenuItens itemPontosCnh = new MenuItens();
		itemPontosCnh.setDescricao("Pontos na CNH");
		itens.add(itemPontosCnh);

		MenuItens itemSegundaViaCnh = new MenuItens();
		itemSegundaViaCnh.setDescricao("Pedir 2ª via da CNH");
		itens.add(itemSegundaViaCnh);

		MenuItens itemMeusPedidos = new MenuItens();
		itemMeusPedidos.setDescricao("Meus pedidos");
		itens.add(itemMeusPedidos);

		final ListView listView = findViewById(R.id.menulv);
		ArrayList<MenuItens> retorno = new ArrayList<MenuItens>();
		// Copies the items one by one into the list handed to MenuAdapter.
		for (Iterator<MenuItens> it = itens.iterator(); it.hasNext();) {
			MenuItens item = it.next();
			retorno.add(item);
		}

		final MenuAdapter adapter = new MenuAdapter(this, retorno);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {

                // Unchecks the tapped row so it does not stay selected.
                listView.setItemChecked(position, false);
                adapter.notifyDataSetChanged();

                if (position == 0){ //MEUS VEÍCULOS

                     Intent listaVeiculosActivity = new Intent(MenuActivity.this, ListaVeiculosActivity.class);
                     listaVeiculosActivity.putExtra("usuarioLogado", usuario);
                     startActivityForResult(listaVeiculosActivity, SUB_ACTIVITY_REQUEST_CODE);

				} else if (position == 1) { //OUTROS VEICULOS

					Intent restricao = new Intent(MenuActivity.this, RestricaoPesquisa.class);
					restricao.putExtra("usuarioLogado", usuario);
					startActivity(restricao);

				} else if (position == 2) { //PONTOS NA CNH

					UsuarioDAO dao = new UsuarioDAO(MenuActivity.this);

					// The code below treats a null id as "no saved registration" and expects a
					// non-null object either way.
					cadUsuario = dao.getUsuarioporCPF(application.getCpfLogado());
					
					// The points query runs directly when a registration is saved or the session
					// CNH number is all digits. Otherwise the user enters the data in
					// PesquisaActivity.
					if (!(cadUsuario.getId() == null) || verificacnhLdap(usuario.getNumeroCnh())) {

						// With no saved registration, the session CNH is queried as a CNH-type
						// search by number only. Long.valueOf drops leading zeros, so
						// "00012345678" becomes 12345678; onTaskComplete pads them back.
						if(cadUsuario.getId() == null){
							cadUsuario.setTpCarteira(true);
							pesq.setRegistro(Long.valueOf(usuario.getNumeroCnh()));
							new BuscarPontos(MenuActivity.this).execute(pesq, usuario);
						} else {

							if (!Util.isOnline(MenuActivity.this)) {
								AlertDialog alertDialog = Util.gerarMensagem(MenuActivity.this, "Erro de conexão, verifique sua conexão de dados", "Erro", "OK");
								alertDialog.show();
							} else {
								// A CNH-type registration is queried by number only; any other
								// type also sends the saved birth date.
								if (cadUsuario.isTpCarteira()) {
									pesq.setRegistro(Long.valueOf(cadUsuario.getCnh()));
								} else {
									pesq.setRegistro(Long.valueOf(cadUsuario.getCnh()));
									pesq.setDataNasc(cadUsuario.getDataNasc());
								}
							}
							new BuscarPontos(MenuActivity.this).execute(pesq, usuario);
						}

					} else {
						// With neither a saved registration nor an all-digit session CNH, the user
						// fills in the query by hand.
						Intent pesquisaPontos = new Intent(MenuActivity.this, PesquisaActivity.class);
						pesquisaPontos.putExtra("usuarioLogado", usuario);
						startActivityForResult(pesquisaPontos, SUB_ACTIVITY_REQUEST_CODE);
					}
				} else if (position == 3) { //SEGUNDA VIA DE CNH

					Intent segundaVia = new Intent(MenuActivity.this, SegundaViaCNH_1.class);
					segundaVia.putExtra("usuarioLogado", usuario);
					startActivity(segundaVia);

				} else if (position == 4) {//MEUS PEDIDOS

					Intent acompanhamento = new Intent(MenuActivity.this, AcompanhamentoSegundaVia_1.class);
					acompanhamento.putExtra("usuarioLogado", usuario);
					startActivity(acompanhamento);

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from any sub-screen started for a result returns to login and closes the
		// menu.
		if (resultCode == 1) {
			Intent login = new Intent(this, LoginActivity.class);
			startActivity(login);
			finish();
		}
	}

	@Override
	public void onTaskComplete(Pesquisa Result) {
		Pesquisa retorno = new Pesquisa();
		retorno = Result;
		// Codes 0 and 314 both count as success. Code 6 means the session expired, code 99 shows
		// the server's message, and any other code falls back to manual entry in PesquisaActivity.
		if(!(retorno.getCodErro() == 0) && retorno.getCodErro() != 314){
			if(retorno.getCodErro() == 6){
				Toast.makeText(this, "Tempo de conexão expirado.\nFaça o login  novamente", Toast.LENGTH_SHORT).show();
				Intent login = new Intent(this, LoginActivity.class);
	 			startActivity(login);
	 			finish();
			} else if (retorno.getCodErro() == 99) {
				new ConsultasDetranHelper().gerarAlertDialog("Aviso", retorno.getMensagem(), this).show();
			}else {
				Intent pesquisaPontos = new Intent(MenuActivity.this, PesquisaActivity.class);
				pesquisaPontos.putExtra("usuarioLogado", usuario);
				startActivityForResult(pesquisaPontos, SUB_ACTIVITY_REQUEST_CODE);
			}
			} else {
				// The success path uses the cadUsuario loaded by the points tap, so that tap must
				// come before this callback.
				cadUsuario.setCpf(application.getCpfLogado());
				
				cadUsuario.setTpCarteira(cadUsuario.isTpCarteira());
				
				// Left-pads the registro with zeros to 11 digits. For example, 12345678 has 8
				// digits, so substring(0, 3) gives "000" and the result is "00012345678".
				String regFormatado = "00000000000".substring(0, 11 - String.valueOf(pesq.getRegistro()).length())+String.valueOf(pesq.getRegistro());
				
				cadUsuario.setCnh(regFormatado);
				
				
				// A CNH-type registration stores an empty birth date.
				cadUsuario.setDataNasc(cadUsuario.isTpCarteira() ? "" : pesq.getDataNasc());
				UsuarioDAO dao = new UsuarioDAO(this);
				dao.salvar(cadUsuario);
				
				Intent resultado = new Intent(this, RetornoPontos.class);
				
				// For code 314, the returned Pesquisa takes its registro from the padded value
				// that was sent, parsed back into a number.
				if(retorno.getCodErro() == 314){
					retorno.setRegistro(Long.parseLong(regFormatado));
				}
				
				resultado.putExtra("usuarioLogado", usuario);
				resultado.putExtra(getString(R.string.param_pesquisa), Util.paraPesquisaServicos(retorno));
				startActivity(resultado);
			}
	}
	
	/**
	 * True only for a non-empty string made solely of ASCII digits: "01234567890" passes, while ""
	 * and "12A4" fail. The regex alone already rejects the empty string.
	 */
	private boolean verificacnhLdap(String nrCnh) {
		boolean retorno = true;
		if(nrCnh.length() == 0 ) {
			retorno = false;
		}
		if(!nrCnh.matches("^[0-9]+$")) {
			retorno = false;
		}
		return retorno;
	}

}
