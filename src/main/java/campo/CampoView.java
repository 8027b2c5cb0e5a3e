package campo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import adapter.EstadoAdapter;
import adapter.PaisAdapter;
import br.gov.sp.detran.servicos.model.cadastroportal.Cep;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.servicos.model.cadastroportal.Pais;

/**
 * One question of the sign-up's identity steps (its Etapa is the view's tag): a text field
 * (INPUT), a field with a list of states or countries (COMBO) or a choice of addresses (RADIO).
 */
public class CampoView extends LinearLayout {

    public Activity activity;
    public LinearLayout contentGroup;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public AutoCompleteTextView autocomplete;
    public EstadoAdapter adapterEstado;
    public PaisAdapter adapterPais;
    public RadioGroup radioGroup;
    public ArrayList<RadioButton> radioButtons;
    /** Chosen in the COMBO's list (SugestaoClickListener). */
    public Estado estadoSelecionado;
    public Pais paisSelecionado;

    public CampoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The answer given: the CEP of the address chosen, the sigla of the state or the name of the
     * country chosen in the list, else the text typed; null when none.
     */
    public String getResposta() {
        if (radioGroup != null) {
            for (RadioButton item : radioButtons) {
                if (item.isChecked()) return ((Cep) item.getTag()).getCep();
            }
            return null;
        }
        if (autocomplete != null) {
            if (estadoSelecionado != null) return estadoSelecionado.getSiglaUF();
            if (paisSelecionado != null) return paisSelecionado.getNome();
            return autocomplete.getText().toString();
        }
        return textInputEditText == null ? null : textInputEditText.getText().toString();
    }
}
