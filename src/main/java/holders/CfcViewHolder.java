package holders;

import android.widget.TextView;

/**
 * The views of one row of the driving-school search result (ListaResultadoAdapter), kept in the
 * row's tag.
 */
public class CfcViewHolder {

    public TextView titulo;
    public TextView valor;
    public TextView bairro;
    public TextView mediaAprovados;
    public TextView situacao;
}
