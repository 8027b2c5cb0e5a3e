package br.gov.sp.detran.consultas.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker of the oldest 2nd-copy screens: opens on the date set through setDay/setMonth/setYear
 * (today when none was set; month counted from zero, as the picker counts) and hands the picked
 * date to its listener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** The screen that receives the picked date. */
    public interface OnDateSetDialogListener {
        void setDataNascimento(int year, int month, int day);
    }

    private OnDateSetDialogListener listener;
    private int year;
    private int month;
    private int day;

    public DatePickerFragment() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setListener(OnDateSetDialogListener listener) {
        this.listener = listener;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(requireActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Recreated (the screen turned), the picker has lost its listener: the screen is one.
        if (listener == null && getActivity() instanceof OnDateSetDialogListener) {
            listener = (OnDateSetDialogListener) getActivity();
        }
        if (listener != null) listener.setDataNascimento(year, month, day);
    }
}
