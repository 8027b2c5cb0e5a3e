package picker;

/**
 * Told the date chosen in a date picker dialog (month counts from 0).
 */
public interface DateSetListener {

    void onDateSet(int ano, int mes, int dia);
}
