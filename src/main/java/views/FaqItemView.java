package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import br.gov.sp.detran.consultas.R;

/**
 * One subject of the FAQ: its button opens or closes the list of its questions (opening one subject
 * closes the others of the same screen, groupViews).
 */
public class FaqItemView extends LinearLayout implements View.OnClickListener {

    public LinearLayout itemsLayout;
    public ArrayList<DocumentItemView> childViews;
    public ArrayList<FaqItemView> groupViews;
    public Button btnMenu;

    public FaqItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button getBtnMenu() {
        return btnMenu;
    }

    private void mostrar(boolean aberto) {
        itemsLayout.setVisibility(aberto ? View.VISIBLE : View.GONE);
        btnMenu.setCompoundDrawablesWithIntrinsicBounds(
                aberto ? R.drawable.group_btn_down_background : R.drawable.group_btn_background, 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        boolean abrir = itemsLayout.getVisibility() != View.VISIBLE;
        if (abrir && groupViews != null) {
            for (FaqItemView outro : groupViews) {
                if (outro != this) outro.mostrar(false);
            }
        }
        mostrar(abrir);
    }
}
