/*
 * Handles the second 2nd-copy CNH screen's clicks by index: it enlarges a CNH picture in a dialog,
 * lists the fee's parts from the stored search, or sends the confirmed request. Cases 2 and 3 read
 * tela.search, so it must be set before those views are clicked.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import br.gov.sp.detran.consultas.activity.SegundaViaCNH2Activity;
import br.gov.sp.detran.consultas.model.Taxa;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;

/**
 * SegundaViaCNH2Activity's clicks (a merged listener): 0 and 1 the CNH's front and back pictures,
 * shown large; 2 the information icon, the fee's parts; 3 "Confirmar" sends the request
 * (CorreiosAcompanhamentoTask made with the search) for the logged user.
 */
public final class ImageClickListener implements View.OnClickListener {

    private final SegundaViaCNH2Activity tela;
    private final int acao;

    public ImageClickListener(SegundaViaCNH2Activity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0:
            case 1: {
                // A new ImageView shows the clicked view's drawable. The clicked view must be an
                // ImageView or the cast fails, and adjustViewBounds keeps the picture's aspect
                // ratio.
                ImageView imagem = new ImageView(tela);
                imagem.setImageDrawable(((ImageView) v).getDrawable());
                imagem.setAdjustViewBounds(true);
                new AlertDialog.Builder(tela).setView(imagem).setPositiveButton("OK", null).show();
                break;
            }
            case 2: {
                // The search must carry a Taxa here. Each value is joined into the message as its
                // string form, with no number formatting.
                Taxa taxa = tela.search.getTaxa();
                new AlertDialog.Builder(tela)
                        .setTitle("Taxa")
                        .setMessage("Emissão do documento: R$ " + taxa.getTaxaEmissaoDocumento()
                                + "\nCorreios: R$ " + taxa.getTaxaCorreio()
                                + "\nTotal: R$ " + taxa.getTaxaValorTotal())
                        .setPositiveButton("OK", null)
                        .show();
                break;
            }
            case 3:
                new CorreiosAcompanhamentoTask(tela, tela.search).execute(tela.user);
                break;
        }
    }
}
