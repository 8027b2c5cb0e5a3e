package A0;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import br.gov.sp.detran.consultas.activity.ProcessoPassivelDefesaRecursoActivity;
import br.gov.sp.detran.consultas.activity.RestricaoResultado;
import br.gov.sp.detran.consultas.activity.StatusCnhDashboardActivity;

/**
 * The older screens' dialog actions, one per number the screen gives it (a merged listener): the
 * screen passes itself and the same action to a confirmation's buttons.
 */
public final class ActionListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {

    private final int acao;
    private final Object tela;

    public ActionListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    /** A view's tap (cases 8, 9): the same action as a dialog's positive button, without a dialog. */
    @Override
    public void onClick(android.view.View view) {
        onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 29: {
                // StatusCnhDashboardActivity: "Sim" leaves the app for the CNH's page on the portal.
                StatusCnhDashboardActivity statusCnh = (StatusCnhDashboardActivity) tela;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        statusCnh.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(statusCnh.statusCnh.getLinkCnh())));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                dialog.dismiss();
                break;
            }
            case 23: {
                // ProcessoPassivelDefesaRecursoActivity: "Sim" leaves the app for the portal page of the button pressed.
                ProcessoPassivelDefesaRecursoActivity processo = (ProcessoPassivelDefesaRecursoActivity) tela;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        processo.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(processo.portalUrl)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                dialog.dismiss();
                break;
            }
            case 0:
            case 1: {
                // CadastroCidadaoActivity (0), MontarQuestoesActivity (1): "Sim" to the phone
                // permission's reason asks for it again (the screen's request code 1).
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions((Activity) tela, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
                dialog.dismiss();
                break;
            }
            case 3: {
                // TabValidarProntuarioCnhActivty: "Sim" removes the whole validation history.
                br.gov.sp.detran.consultas.activity.validarprontuariocnh.TabValidarProntuarioCnhActivty validar =
                        (br.gov.sp.detran.consultas.activity.validarprontuariocnh.TabValidarProntuarioCnhActivty) tela;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    android.database.sqlite.SQLiteDatabase db = database.DatabaseHelper.openDatabase(validar);
                    db.delete("HISTORICO_PRONTUARIO_CNH", null, null);
                    db.close();
                    ((prontuario.HistoricoFragment) validar.pagerAdapter.fragments.get(1)).carregar();
                }
                dialog.dismiss();
                break;
            }
            case 10: {
                // HistoricoFragment (certificate validation): "Sim" removes the row long-pressed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((prontuario.HistoricoFragment) tela).remover();
                }
                dialog.dismiss();
                break;
            }
            case 15: {
                // AcompanhamentoSegundaVia1Activity: OK on the 409 of the re-authentication (the session cannot be
                // renewed) closes the search.
                dialog.dismiss();
                ((android.app.Activity) tela).finish();
                break;
            }
            case 11: {
                // ConfirmarFragment (certificate validation): OK on the server's refusal clears the code for another try.
                dialog.dismiss();
                ((prontuario.ConfirmarFragment) tela).codigoEdit.setText("");
                break;
            }
            case 24: {
                // RestricaoResultado: "Sim" asks again for the storage permission the share needs.
                RestricaoResultado resultado = (RestricaoResultado) tela;
                if (which == DialogInterface.BUTTON_POSITIVE && resultado.hasStoragePermission()) {
                    resultado.shareCapture();
                }
                dialog.dismiss();
                break;
            }
            case 25:
            case 26:
            case 27:
            case 28: {
                // SegundaViaCNH1Activity (25: the portal search failed, or the session cannot be renewed),
                // SegundaViaCNH2Activity (26: the session cannot be renewed), SegundaViaCNH3Activity (27: the
                // sign-in's notice), SegundaViaCnhEnderecoActivity (28: the 409 of the re-authentication):
                // OK closes the request's screen.
                dialog.dismiss();
                ((android.app.Activity) tela).finish();
                break;
            }
            case 8:
            case 9: {
                // TabControlAutenticidadeCNHActivity's pages MINHA CNH (8) and OUTRA CNH (9): the button opens the
                // check's form.
                androidx.fragment.app.Fragment pagina = (androidx.fragment.app.Fragment) tela;
                pagina.startActivity(new Intent(pagina.requireActivity(),
                        br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity.class));
                break;
            }
            case 4: {
                // TabControlActivity's detail page: "Tentar novamente" loads the page again.
                ((Q0.DetailFragment) tela).carregar();
                dialog.dismiss();
                break;
            }
        }
    }
}
