package x0;

import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.activity.SegundaViaCNH4Activity;
import util.DialogUtils;

/**
 * SegundaViaCNH4Activity's clicks (a merged listener): 0 to 2 the icons of the request's first
 * three steps show what each step did; 3 "Concluir" goes back to the home on a cleared task, as
 * the screen's up button does.
 */
public final class IndexedClickListener implements View.OnClickListener {

    private final SegundaViaCNH4Activity tela;
    private final int acao;

    public IndexedClickListener(SegundaViaCNH4Activity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0:
                DialogUtils.showMessage(tela, tela.getString(R.string.msg_segunda_via_etapa_1));
                break;
            case 1:
                DialogUtils.showMessage(tela, tela.getString(R.string.msg_segunda_via_etapa_2));
                break;
            case 2:
                DialogUtils.showMessage(tela, tela.getString(R.string.msg_segunda_via_etapa_3));
                break;
            case 3: {
                Intent intent = new Intent(tela, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                tela.startActivity(intent);
                tela.finish();
                break;
            }
        }
    }
}
