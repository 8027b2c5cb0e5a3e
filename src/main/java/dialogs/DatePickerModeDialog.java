package dialogs;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;

/**
 * The car diary's date pickers' dialog: a DatePickerDialog that keeps its title and the picker it
 * serves (0 fill-up date, 1 maintenance date, 2 next service date).
 */
public class DatePickerModeDialog extends DatePickerDialog {

    public CharSequence title;
    public final Fragment fragment;
    public final int modo;

    public DatePickerModeDialog(Fragment fragment, Context context, OnDateSetListener listener, int ano, int mes, int dia,
                                int modo) {
        super(context, listener, ano, mes, dia);
        this.fragment = fragment;
        this.modo = modo;
    }
}
