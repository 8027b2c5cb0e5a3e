package campo;

import android.view.View;
import android.widget.AdapterView;

import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.servicos.model.cadastroportal.Pais;

/**
 * A choice in a question's list (a merged listener): 0 a state, 1 a country; the question keeps it
 * as its answer.
 */
public class SugestaoClickListener implements AdapterView.OnItemClickListener {

    private final CampoView campoView;
    private final int tipo;

    public SugestaoClickListener(CampoView campoView, int tipo) {
        this.campoView = campoView;
        this.tipo = tipo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (tipo) {
            case 0:
                campoView.estadoSelecionado = (Estado) parent.getItemAtPosition(position);
                break;
            case 1:
                campoView.paisSelecionado = (Pais) parent.getItemAtPosition(position);
                break;
        }
    }
}
