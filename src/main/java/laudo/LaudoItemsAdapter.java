package laudo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.laudovistoria.ImagensLaudoVistoriaActivity;
import br.gov.sp.detran.consultas.activity.laudovistoria.MotivoResultadoActivity;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;

/**
 * The inspection reports of a vehicle, one row each (date, report number, inspection company,
 * result); tapping one opens its grouped items and block reasons (MotivoResultadoActivity, with the
 * report under PARAM_LAUDO_VISTORIA and the vehicle); its photos button keeps the report in
 * PREFERENCES_LAUDO_VISTORIA and opens its photos (ImagensLaudoVistoriaActivity, which clears them).
 */
public class LaudoItemsAdapter extends BaseAdapter {

    public Context context;
    public List<LaudoVistoria> items;
    public Veiculo vehicle;
    public LayoutInflater inflater;
    /** PREFERENCES_LAUDO_VISTORIA, shared with the report's photos screen. */
    public SharedPreferences preferences;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LaudoVistoria getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_laudo_vistoria, parent, false);
        final LaudoVistoria laudo = getItem(position);
        ((TextView) linha.findViewById(R.id.data)).setText(laudo.getDtVistoria());
        ((TextView) linha.findViewById(R.id.numero)).setText(laudo.getNmrLaudo());
        ((TextView) linha.findViewById(R.id.organizacao)).setText(laudo.getRazaoSocial());
        ((TextView) linha.findViewById(R.id.status)).setText(laudo.getSituacao());
        linha.setOnClickListener(v -> {
            Intent intent = new Intent(context, MotivoResultadoActivity.class);
            intent.putExtra("PARAM_LAUDO_VISTORIA", laudo);
            intent.putExtra(context.getString(R.string.tag_extra_vehicle_selected), vehicle);
            context.startActivity(intent);
        });
        linha.findViewById(R.id.button_laudo).setOnClickListener(v -> {
            preferences.edit().putString("PARAM_LAUDO_VISTORIA", new Gson().toJson(laudo)).commit();
            context.startActivity(new Intent(context, ImagensLaudoVistoriaActivity.class));
        });
        return linha;
    }
}
