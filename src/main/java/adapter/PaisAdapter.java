package adapter;

import android.content.Context;

import java.util.List;

/**
 * The countries offered in a sign-up question, filtered by name (a ListFilterFunction of tipo 4).
 */
public class PaisAdapter<T> extends EstadoAdapter<T> {

    public PaisAdapter(Context context, int resource, int textViewResourceId, List<T> items) {
        super(context, resource, textViewResourceId, items);
    }
}
