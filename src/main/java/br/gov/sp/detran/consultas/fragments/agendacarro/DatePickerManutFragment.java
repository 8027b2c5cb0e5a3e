/*
 * Same date dialog pattern as the fueling picker, here with mode argument 1 and a maintenance
 * title. The chosen date is written as DD/MM/YYYY into the text_Manutencao_Data view of the
 * hosting activity. The fragment is its own OnDateSetListener, so confirming the picker calls
 * onDateSet.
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

public class DatePickerManutFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Snapshot of today's date at construction; month counts from 0 as Calendar does.
     */
    public final int year;
    public int month;
    public int day;

    public DatePickerManutFragment() {

        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh Calendar read here makes the picker start on the current day rather than the
        // construction-time snapshot.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerModeDialog dialog = new DatePickerModeDialog(this, getActivity(),
                this, year, month, day, 1);
        // Assigns the black HTML title to the dialog's title field and shows it through setTitle.
        dialog.setTitle(dialog.title = Html.fromHtml("<font color='#000000'>Informe a data da manutenção</font>"));
        return dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // Depends on the host activity being present and holding a view with this id.
        TextView textDate = getActivity().findViewById(R.id.text_Manutencao_Data);
        // The month gets +1 before formatting, so month 0 and day 9 print as 09/01; %04d keeps the
        // year at four digits.
        String sday = String.format("%02d", day);
        String smonth = String.format("%02d", month + 1);
        String syear = String.format("%04d", year);
        String date = sday + "/" + smonth + "/" + syear;
        textDate.setText(date);
    }
}
