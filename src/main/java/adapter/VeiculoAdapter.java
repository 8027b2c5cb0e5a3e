/*
 * Binds stored Veiculo records to a RecyclerView: onCreateViewHolder inflates veiculo_item and
 * Holder looks up the plate and photo views once, then onBindViewHolder fills them and attaches
 * tap and long-press handlers chosen by tipo. The handlers sit in static fields shared by every
 * instance, so a screen assigns its listeners rather than passing them to the constructor.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Veiculo;

import java.util.ArrayList;

import action.ActionListener;
import callback.ActivityCallback;
import click.ItemLongClickListener;
import menu.ContextMenuListener;
import recycler.ItemMoveCallback;

/**
 * The vehicle list of the older "my vehicles" screens (photo and plate), by the number the screen
 * gives it: 0, VeiculosUsuarioForteActivity (tap: itemClickListener, long press:
 * contextMenuListener); 1, VeiculosUsuarioFracoActivity (tap: clickCallback, long press:
 * actionListener). The listeners are static: the screen that loaded last receives them.
 */
public class VeiculoAdapter extends RecyclerView.Adapter<VeiculoAdapter.Holder> {

    /**
     * The click lambdas read these fields when the row is tapped, not when it is bound, so a
     * listener assigned after binding is still the one that runs.
     */
    public static ActivityCallback itemClickListener;
    public static ItemLongClickListener itemLongClickListener;
    public static ContextMenuListener contextMenuListener;
    public static ActivityCallback clickCallback;
    public static ItemMoveCallback itemCallback;
    public static ActionListener actionListener;

    public final int tipo;
    public ArrayList veiculos;

    public VeiculoAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.veiculo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Veiculo veiculo = (Veiculo) veiculos.get(position);
        holder.placa.setText(veiculo.getPlaca());
        // setImageDrawable(null) in the else branch clears a recycled holder's old photo when this
        // vehicle has none.
        if (veiculo.getFoto() != null) {
            holder.foto.setImageBitmap(BitmapFactory.decodeByteArray(veiculo.getFoto(), 0, veiculo.getFoto().length));
        } else {
            holder.foto.setImageDrawable(null);
        }
        // tipo 0 routes taps to itemClickListener and long presses to contextMenuListener; every
        // other tipo uses clickCallback and actionListener. The long-press result is whatever the
        // listener returns, which tells the view whether the press was consumed.
        holder.itemView.setOnClickListener(v -> (tipo == 0 ? itemClickListener : clickCallback).onVeiculoClick(veiculo));
        holder.itemView.setOnLongClickListener(v -> tipo == 0
                ? contextMenuListener.onVeiculoLongClick(v, veiculo)
                : actionListener.onVeiculoLongClick(v, veiculo));
    }

    @Override
    public int getItemCount() {
        // veiculos is unset until the screen assigns it; a null list reports zero rows.
        return veiculos == null ? 0 : veiculos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView placa;
        public final ImageView foto;

        public Holder(View itemView) {
            super(itemView);
            placa = itemView.findViewById(R.id.txtplaca_veiculolista);
            foto = itemView.findViewById(R.id.imagem_veiculolista);
        }
    }
}
