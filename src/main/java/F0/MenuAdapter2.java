/*
 * Shows the owner's list of MenuItem2 objects as grid cells, each with an icon and a title, and
 * turns a tap into a call on an AdapterView.OnItemClickListener. The owner sets the public fields
 * directly: items and inflater before the RecyclerView asks for a count or a cell, and
 * itemClickListener before the first tap. The listener gets a null parent and id 0, so it can tell
 * items apart only by position.
 */
package F0;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import V0.MenuItem2;
import br.gov.sp.detran.consultas.R;

/**
 * The older home's menu grid (MenuFragment): each item's icon and title; a tap hands its position
 * to the item click listener.
 */
public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.ViewHolder> {

    public Activity activity;
    /**
     * Raw list; each element is cast to MenuItem2 when bound, so an element of any other type
     * fails with ClassCastException.
     */
    public ArrayList items;
    public boolean userLoggedIn;
    public LayoutInflater inflater;
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Looks up the two child views once per inflated cell, so that rebinding a recycled cell does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icone;
        public final TextView titulo;

        public ViewHolder(View view) {
            super(view);
            icone = view.findViewById(R.id.menu_item_icone);
            titulo = view.findViewById(R.id.menu_item_titulo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is still
        // passed so the layout's params are applied.
        return new ViewHolder(inflater.inflate(R.layout.item_menu_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MenuItem2 item = (MenuItem2) items.get(position);
        holder.titulo.setText(item.titulo);
        holder.icone.setImageResource(item.icone);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not taken from the bind-time parameter, which
                // can be stale after items move.
                itemClickListener.onItemClick(null, view, holder.getAdapterPosition(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
