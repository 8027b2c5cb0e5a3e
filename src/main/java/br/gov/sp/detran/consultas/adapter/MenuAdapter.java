/*
 * Feeds a list view from the ArrayList given at construction, one row per item showing its
 * description. The adapter keeps a reference to that list, so changes to it show once the list
 * view is refreshed.
 */
package br.gov.sp.detran.consultas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.MenuItens;

import java.util.ArrayList;

/**
 * The items of the oldest menu (MenuActivity): one row with each item's description, in the
 * order the menu adds them.
 */
public class MenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<MenuItens> itens;

    public MenuAdapter(Context context, ArrayList<MenuItens> itens) {
        this.inflater = LayoutInflater.from(context);
        this.itens = itens;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one; item_menu is inflated only when
        // there is none to reuse.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_menu, parent, false);
        ((TextView) convertView.findViewById(R.id.descricao)).setText(itens.get(position).getDescricao());
        return convertView;
    }
}
