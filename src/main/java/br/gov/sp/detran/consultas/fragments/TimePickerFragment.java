/*
 * Opens a time dialog set to the current time in the device's 12- or 24-hour style, and writes the
 * chosen time into the host activity's summary_horario text.
 */
package br.gov.sp.detran.consultas.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import br.gov.sp.detran.consultas.R;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar instance = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE, so the dialog starts at the current
        // local time.
        return new TimePickerDialog(getActivity(), this, instance.get(11), instance.get(12), DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * The text is always in 24-hour form. Only minutes get a leading zero, so 9:05 shows as "9:05"
     * and 14:30 as "14:30".
     */
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        ((TextView) getActivity().findViewById(R.id.summary_horario)).setText(String.valueOf(hour) + ":" + (minute < 10 ? "0" : "") + String.valueOf(minute));
    }
}
