package br.gov.sp.detran.consultas.adapter;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The CNH categories of the 2nd-copy selection dialog, one label a row; getItem gives the label.
 */
public class CategoriaAdapter extends ArrayAdapter<String> {

    public CategoriaAdapter(Context context, List<String> categorias) {
        super(context, android.R.layout.simple_list_item_1, categorias);
    }
}
