package Z0;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import i3.ActivityCallback;

import java.util.Calendar;

/**
 * The fill-up form's date-and-time dialog, built by the form: "Data" (100) and "Hora" (101) switch
 * between the date and the time picker, "OK" (102) hands the chosen moment to the callback and
 * closes, "Cancelar" (103) closes.
 */
public class DateTimePickerDialog implements View.OnClickListener {

    public Calendar calendario;
    public boolean isEnabledControl;
    public ActivityCallback callback;
    public Dialog dialog;
    public Button dataButton, horaButton, okButton, cancelButton;
    public ViewSwitcher viewSwitcher;
    public DatePicker datePicker;
    public TimePicker timePicker;

    /** Opens the dialog on the date picker, at the moment last chosen. */
    public void mostrar() {
        if (calendario == null) {
            calendario = Calendar.getInstance();
        }
        datePicker.updateDate(calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendario.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendario.get(Calendar.MINUTE));
        viewSwitcher.setDisplayedChild(1);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 100:
                viewSwitcher.setDisplayedChild(1);
                break;
            case 101:
                viewSwitcher.setDisplayedChild(0);
                break;
            case 102:
                if (calendario == null) {
                    calendario = Calendar.getInstance();
                }
                calendario.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute());
                if (callback != null) {
                    callback.onDateTimeSet(calendario);
                }
                dialog.dismiss();
                break;
            case 103:
                dialog.dismiss();
                break;
        }
    }
}
