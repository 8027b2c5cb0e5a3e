/*
 * An ArrayAdapter whose count, items and row text come from the items field, not from the
 * superclass list. A filter can replace items to change what the dropdown shows. The two-argument
 * constructor is the one that sets filter, allItems and suggestions. With the other constructors
 * filter stays null and must be assigned before getView or getFilter is used.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions of an autocomplete field: items holds those that match what was typed, allItems
 * every one; the filter (a ListFilterFunction) chooses them and names each.
 */
public class EstadoAdapter<T> extends ArrayAdapter<T> {

    public Filter filter;
    public List<T> items;
    public List<T> allItems;
    public List<T> suggestions;
    public int resource;
    public int textViewResourceId;

    public EstadoAdapter(Context context, int resource, int textViewResourceId, List<T> items, int tipo) {
        super(context, resource, textViewResourceId, items);
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
    }

    public EstadoAdapter(Context context, int resource, int textViewResourceId, List<T> items) {
        this(context, resource, textViewResourceId, items, 0);
    }

    /**
     * The portal's states, shown and filtered by name (the registration forms' state field).
     */
    public EstadoAdapter(Context context, List<T> items) {
        this(context, android.R.layout.simple_list_item_1, android.R.id.text1, items, 0);
        this.filter = new ListFilterFunction(this, 2);
        // A separate copy, so every state is still kept after items is replaced by a filtered
        // list; suggestions starts empty.
        this.allItems = new ArrayList<>(items);
        this.suggestions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Counting items rather than the superclass list lets the dropdown shrink to the filtered
        // results.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; resource is inflated only when there is none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(textViewResourceId)).setText(filter.convertResultToString(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
