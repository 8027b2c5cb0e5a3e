/*
 * Dialog fragment that lets the user pick a date and writes it as DD/MM/YYYY text into the
 * text_Abastecimento_Data view of the hosting activity. onCreateDialog builds a
 * DatePickerModeDialog that opens on today's date, with mode argument 0 and a black HTML title.
 * The fragment is also the OnDateSetListener, so onDateSet receives the date the user confirms.
 */
package br.gov.sp.detran.consultas.fragments.agendacarro;

import br.gov.sp.detran.consultas.R;

import dialogs.DatePickerModeDialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerAbastFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Date read from the clock when the fragment is constructed; Calendar.MONTH is zero-based, so
     * January is 0.
     */
    public final int year;
    public int month;
    public int day;

    public DatePickerAbastFragment() {

        Calendar calendar = Calendar.getInstance();

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the date again so the picker opens on the current day even if the fragment was
        // built or restored earlier.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerModeDialog dialog = new DatePickerModeDialog(this, getActivity(),
                this, year, month, day, 0);
        // The title is stored in the dialog's title field and passed to setTitle in one
        // expression; the font tag renders it in black.
        dialog.setTitle(dialog.title = Html.fromHtml("<font color='#000000'>Informe a data do abastecimento</font>"));
        return dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // Needs the fragment to be attached to an activity whose layout contains this id.
        TextView textDate = getActivity().findViewById(R.id.text_Abastecimento_Data);
        // Pads to fixed widths and turns the zero-based month into the calendar month: day 5,
        // month 2 and year 987 give 05/03/0987.
        String sday = String.format("%02d", day);
        String smonth = String.format("%02d", month + 1);
        String syear = String.format("%04d", year);
        String date = sday + "/" + smonth + "/" + syear;
        textDate.setText(date);
    }
}
