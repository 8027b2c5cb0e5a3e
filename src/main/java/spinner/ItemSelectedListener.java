package spinner;

import android.view.View;
import android.widget.AdapterView;

import F0.MultaAdapter;

import br.gov.sp.detran.consultas.activity.RetornoPontos;

/**
 * A choice on a spinner of the older screens (a merged listener; 2: RetornoPontos' portaria
 * filter): "Todas" (position 0) lists every fine with the search's points, another portaria only
 * its fines with their points (filterByPortaria).
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final int tipo;
    private final Object tela;

    public ItemSelectedListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (tipo) {
            case 2: {
                RetornoPontos retorno = (RetornoPontos) tela;
                if (position == RetornoPontos.DEFAULT_INDEX) {
                    retorno.pontos.setText(Integer.toString(retorno.pesquisa.getQtdPontos()));
                    retorno.lv.setAdapter(new MultaAdapter(retorno, retorno.multas, retorno.semPortaria));
                } else {
                    retorno.lv.setAdapter(new MultaAdapter(retorno,
                            retorno.filterByPortaria((String) retorno.portarias.get(position)), retorno.semPortaria));
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
