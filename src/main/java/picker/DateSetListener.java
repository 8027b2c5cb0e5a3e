package picker;

/**
 * Told the date chosen in a date picker dialog (month counts from 0).
 */
public interface DateSetListener {

    /** A screen that takes the date under the name format (AutenticidadeCNHActivity) gets it there. */
    default void onDateSet(int ano, int mes, int dia) {
        format(ano, mes, dia);
    }

    default void format(int ano, int mes, int dia) {
    }
}
