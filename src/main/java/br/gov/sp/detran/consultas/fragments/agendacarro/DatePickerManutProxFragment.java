/*
 * Third variant of the date dialog. It passes mode argument 2 and a next-service title, and it
 * fills the text_Manutencao_Data_Proxima view of the hosting activity with the confirmed date as
 * DD/MM/YYYY. It shares the zero-based month handling and padding of the other two pickers, and it
 * differs from them only in the mode value, the title and the target view.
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

public class DatePickerManutProxFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Fields set once from Calendar at construction, with a zero-based month.
     */
    public final int year;
    public int month;
    public int day;

    public DatePickerManutProxFragment() {

        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Current date taken at dialog creation, so the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerModeDialog dialog = new DatePickerModeDialog(this, getActivity(),
                this, year, month, day,
                2);
        // One expression both records the black HTML title in the dialog's title field and applies
        // it.
        dialog.setTitle(dialog.title = Html.fromHtml("<font color='#000000'>Informe a data do próximo serviço</font>"));
        return dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // Valid only while attached to an activity whose layout has this id.
        TextView textDate = getActivity().findViewById(R.id.text_Manutencao_Data_Proxima);
        String sday = String.format("%02d", day);
        // Adds 1 to the zero-based month: month 11 and day 31 format as 31/12.
        String smonth = String.format("%02d", month + 1);
        String syear = String.format("%04d", year);
        String date = sday + "/" + smonth + "/" + syear;
        textDate.setText(date);
    }
}
