/*
 * Writes each hour and minute change into the dialog's shared calendario, creating it at the
 * current moment on first use; the date fields are left as they are.
 */
package Z0;

import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Keeps the time picked in the fill-up form's date-and-time dialog.
 */
public final class TimePickerListener implements TimePicker.OnTimeChangedListener {

    private final DateTimePickerDialog dialogo;

    public TimePickerListener(DateTimePickerDialog dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (dialogo.calendario == null) {
            dialogo.calendario = Calendar.getInstance();
        }
        dialogo.calendario.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dialogo.calendario.set(Calendar.MINUTE, minute);
    }
}
