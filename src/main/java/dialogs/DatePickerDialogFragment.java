package dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import picker.DateSetListener;

/**
 * A date picker dialog that opens on dia/mes/ano (today unless the screen sets them; the month
 * counts from 0) and tells listener the date chosen.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DateSetListener listener;
    public int dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    public int mes = Calendar.getInstance().get(Calendar.MONTH);
    public int ano = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dia = savedInstanceState.getInt("dia", dia);
            mes = savedInstanceState.getInt("mes", mes);
            ano = savedInstanceState.getInt("ano", ano);
        }
        return new DatePickerDialog(requireActivity(), this, ano, mes, dia);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dia", dia);
        outState.putInt("mes", mes);
        outState.putInt("ano", ano);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Recreated (the screen turned), the picker has lost its listener: a birth date's is its screen.
        if (listener == null && "datePickerNascimento".equals(getTag()) && getActivity() instanceof DateSetListener) {
            listener = (DateSetListener) getActivity();
        }
        if (listener != null) {
            listener.onDateSet(year, month, dayOfMonth);
        }
    }
}
