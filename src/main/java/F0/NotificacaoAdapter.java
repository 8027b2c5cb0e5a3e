package F0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Notificacao;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The older notifications list (NotificacoesActivity sets the items and the inflater): each row
 * shows the date (dd/MM/yyyy HH:mm, as the detail shows it), the message, and the new-notification
 * icon while the notification is unread.
 */
public class NotificacaoAdapter extends BaseAdapter {

    public List<Notificacao> items;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notificacao, parent, false);
        }
        Notificacao notificacao = items.get(position);
        String data = notificacao.getData();
        try {
            data = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data));
        } catch (Exception e) {
            // The date is shown as it was stored.
        }
        ((TextView) convertView.findViewById(R.id.data)).setText(data);
        ((TextView) convertView.findViewById(R.id.mensagem)).setText(notificacao.getMensagem());
        ((ImageView) convertView.findViewById(R.id.icone)).setImageResource(
                notificacao.getLida() == 0 ? R.drawable.icon_new_notification : R.drawable.icon_notification);
        return convertView;
    }
}
