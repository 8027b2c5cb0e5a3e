package listener;

import android.widget.AdapterView;
import android.view.View;

import br.gov.sp.detran.consultas.activity.PesquisarEcvsActivity;
import br.gov.sp.detran.servicos.model.BairroEcv;
import br.gov.sp.detran.servicos.model.MunicipioEcv;
import br.gov.sp.detran.servicos.task.EcvTask;

import util.TestFlightHelper;

/**
 * A suggestion chosen in an autocomplete field of the inspection-company search (a merged listener):
 * 0 a municipality, whose neighbourhoods are then fetched; 1 a neighbourhood.
 */
public final class AutocompleteClickListener implements AdapterView.OnItemClickListener {

    private final PesquisarEcvsActivity tela;
    private final int campo;

    public AutocompleteClickListener(PesquisarEcvsActivity tela, int campo) {
        this.tela = tela;
        this.campo = campo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (campo) {
            case 0: {
                tela.municipioSelecionado = (MunicipioEcv) parent.getItemAtPosition(position);
                // Another municipality: the neighbourhood chosen before no longer applies.
                tela.bairroSelecionado = null;
                tela.bairroInput.setText("");
                EcvTask task = new EcvTask(1);
                task.callback = tela;
                task.errorListener = tela;
                task.helper = new TestFlightHelper();
                task.execute(tela.municipioSelecionado.getId());
                break;
            }
            case 1:
                tela.bairroSelecionado = (BairroEcv) parent.getItemAtPosition(position);
                break;
        }
    }
}
