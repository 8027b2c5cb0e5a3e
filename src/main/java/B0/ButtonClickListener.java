package B0;

import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetalheNotificacaoActivity;
import br.gov.sp.detran.consultas.fragments.MenuFragment;
import br.gov.sp.detran.servicos.task.dashboard.DashboardTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;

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
        }
    }
}
