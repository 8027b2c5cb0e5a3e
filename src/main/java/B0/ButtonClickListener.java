package B0;

import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetalheNotificacaoActivity;
import br.gov.sp.detran.consultas.fragments.MenuFragment;
import br.gov.sp.detran.servicos.task.dashboard.DashboardTask;
import br.gov.sp.detran.consultas.activity.PesquisaMultasActivity;
import br.gov.sp.detran.consultas.activity.RestricaoResultado;
import br.gov.sp.detran.consultas.task.BuscarMultas;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;

import A1.CpfFormatter;

import com.google.gson.Gson;

/**
 * The older screens' button listener: one merged lambda per call site, picked by the number it is
 * created with; the target is the screen (or dialog) that created it. Only the cases whose screens
 * are in the build are written.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int tipo;
    public final Object alvo;

    public ButtonClickListener(int tipo, Object alvo) {
        this.tipo = tipo;
        this.alvo = alvo;
    }

    @Override
    public void onClick(View view) {
        switch (tipo) {
            case 4: {
                // MenuFragment's "atualizar": shows the loading views and starts the dashboard's
                // chain at its first part for the logged user.
                MenuFragment fragment = (MenuFragment) alvo;
                fragment.rootView.findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.layout_loading_content).setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                DashboardTask dashboardTask = new DashboardTask(0);
                dashboardTask.activity = fragment.getActivity();
                dashboardTask.listener = fragment;
                dashboardTask.utils = new Z0.DialogHelper();
                dashboardTask.execute(MenuFragment.currentUser);
                break;
            }
            case 11: {
                // DetalheNotificacaoActivity: the Correios button tracks the notification's AR number;
                // the answer comes back to the screen (CorreiosCallback).
                DetalheNotificacaoActivity activity = (DetalheNotificacaoActivity) alvo;
                new CorreiosAcompanhamentoTask(activity, activity).execute(activity.codigoAr);
                break;
            }
            case 1: {
                // TabControlPesquisasCFCsActivity: the help dialog's close icon.
                ((android.app.Dialog) alvo).dismiss();
                break;
            }
            case 13: {
                // PesquisaMultasActivity: "Pesquisar" looks up the unpaid fines of the Renavam typed,
                // with the signed-in user's session (the oldest fines search, BuscarMultas, in its own
                // models); the answer comes back to the screen (PesquisaCallback).
                PesquisaMultasActivity activity = (PesquisaMultasActivity) alvo;
                activity.editText = (android.widget.EditText) activity.findViewById(R.id.edit_renavam);
                String renavam = activity.editText.getText().toString().trim();
                if (renavam.isEmpty()) {
                    CpfFormatter.createDialog(activity, "Obrigatório informar o Renavam", "Erro", "OK").show();
                    break;
                }
                activity.pesquisa.setRenavam(Long.parseLong(renavam));
                br.gov.sp.detran.consultas.model.Pesquisa pesquisa = new br.gov.sp.detran.consultas.model.Pesquisa();
                pesquisa.setRenavam(activity.pesquisa.getRenavam());
                Gson gson = new Gson();
                new BuscarMultas(activity).execute(pesquisa,
                        gson.fromJson(gson.toJson(activity.usuario), br.gov.sp.detran.consultas.model.Usuario.class));
                break;
            }
            case 16: {
                // RestricaoResultado: the stolen / robbed vehicle's status shows or hides the
                // block's complement below it.
                RestricaoResultado activity = (RestricaoResultado) alvo;
                activity.layoutDetalhe.setVisibility(activity.layoutDetalhe.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case 17: {
                // SegundaViaCNH3Activity: "Confirmar", once the terms are accepted, sends the 2nd-copy
                // request of the search for the user; the answer comes back to the screen (SegundaViaCallback).
                br.gov.sp.detran.consultas.activity.SegundaViaCNH3Activity activity =
                        (br.gov.sp.detran.consultas.activity.SegundaViaCNH3Activity) alvo;
                if (!activity.acceptCheckBox.isChecked()) {
                    CpfFormatter.createDialog(activity, "Para prosseguir, aceite os termos da solicitação.",
                            activity.getString(R.string.mensagem_atencao), "OK").show();
                    break;
                }
                new CorreiosAcompanhamentoTask(activity, activity.search).execute(activity.user);
                break;
            }
            case 18: {
                // SegundaViaCnhEnderecoActivity: "Cadastrar novo endereço" opens the address terms with
                // the user and the search (as a user without addresses is sent there); the screen stays
                // and loads its lists again when it comes back (onRestart).
                br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity activity =
                        (br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity) alvo;
                android.content.Intent termos = new android.content.Intent(activity,
                        br.gov.sp.detran.consultas.activity.CadastroEnderecoTermosActivity.class);
                termos.putExtra(activity.getString(R.string.param_usuario), activity.user);
                termos.putExtra(activity.getString(R.string.param_pesquisa_atual), activity.search);
                activity.startActivity(termos);
                break;
            }
        }
    }
}
