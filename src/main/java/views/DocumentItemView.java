/*
 * A FAQ question row that, when tapped, starts FAQItemActivity and hands it the documento field
 * under the key named by the param_documento string resource. The documento, txtAssunto and
 * dialogHelper fields are public and set from outside; the constructor does not fill them.
 */
package views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.FAQItemActivity;
import br.gov.sp.detran.consultas.model.ListaDocumentos;

import Z0.DialogHelper;

/**
 * One question of the FAQ; a tap opens its answer (FAQItemActivity, under param_documento).
 */
public class DocumentItemView extends LinearLayout implements View.OnClickListener {

    public ListaDocumentos documento;
    public DialogHelper dialogHelper;
    public TextView txtAssunto;

    public DocumentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTxtAssunto() {
        return txtAssunto;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), FAQItemActivity.class);
        // The key is read from resources on every tap, so the receiving screen must read the same
        // string resource.
        intent.putExtra(getContext().getString(R.string.param_documento), documento);
        getContext().startActivity(intent);
    }
}
