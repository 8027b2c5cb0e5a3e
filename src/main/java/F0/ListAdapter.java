/*
 * Builds the rows of a list whose kind is fixed by tipo at construction: 1 and 2 show addresses,
 * and 6 and 8 show car-diary maintenances. getCount and getItem read whichever list the screen
 * filled, through lista. getView branches on tipo to pick the layout and the fields shown. The
 * screen must set inflater before the list draws.
 */
package F0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.EnderecoCadastrado;
import br.gov.sp.detran.consultas.model.EnderecoRecebimento;
import br.gov.sp.detran.consultas.model.agendacarro.Manutencao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of the older screens, by the number the screen gives it: 1, the address on record and 2, the
 * receiving addresses of the 2nd copy's address screen (SegundaViaCnhEnderecoActivity, which sets items);
 * 6, the maintenances done of a car diary service type (date, odometer, cost, place); 8, its next one (date and odometer due).
 */
public class ListAdapter extends BaseAdapter {

    /**
     * 1 and 2 go to endereco; any other value is drawn as a maintenance, 8 as the next one and the
     * rest as one already done.
     */
    private final int tipo;
    /**
     * Starts empty so the count is zero before the screen sets either list; items, once set, takes
     * precedence.
     */
    public List itens = new ArrayList();
    public List items;
    public LayoutInflater inflater;

    public ListAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        return lista().size();
    }

    @Override
    public Object getItem(int position) {
        return lista().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String numero(Double valor) {
        // Truncates to whole km: 1234.9 gives "1234", and a missing value gives "0".
        return valor == null ? "0" : String.valueOf(valor.intValue());
    }

    /** The screens hand the rows under either name (items / itens). */
    private List lista() {
        return items != null ? items : itens;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (tipo == 1 || tipo == 2) {
            return endereco(position, convertView, parent);
        }
        // The layout depends only on tipo, which never changes for an adapter, so a recycled view
        // always has these two text views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agenda_carro, parent, false);
        }
        // A new formatter on each call, used for both the done date and the next date; a null date
        // prints "-".
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Manutencao m = (Manutencao) itens.get(position);
        TextView titulo = convertView.findViewById(R.id.item_agenda_titulo);
        TextView detalhe = convertView.findViewById(R.id.item_agenda_detalhe);
        if (tipo == 8) {
            titulo.setText("Próximo serviço: " + (m.getDataProximo() == null ? "-" : formato.format(m.getDataProximo())));
            detalhe.setText("Com " + numero(m.getOdometroProximo()) + " Km - lembrete às " + m.getHoraLembrete());
        } else {
            titulo.setText((m.getData() == null ? "-" : formato.format(m.getData())) + " - " + numero(m.getOdometroAtual()) + " Km");
            // The cost is formatted with a dot and then the dot becomes a comma: 12.5 becomes "R$
            // 12,50", and a null cost "R$ 0,00". The place is appended only when it is not empty.
            detalhe.setText(String.format(Locale.US, "R$ %.2f", m.getCustoTotal() == null ? 0d : m.getCustoTotal()).replace('.', ',')
                    + (m.getLocal() == null || m.getLocal().isEmpty() ? "" : " - " + m.getLocal()));
        }
        return convertView;
    }

    /** An address row: street, number and complement; district, city and CEP. */
    private View endereco(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_endereco_segunda_via, parent, false);
        }
        String logradouro, numero, complemento, bairro, municipio, cep;
        // Both address models give the same fields. Further down, a CEP of exactly 8 characters is
        // split 5 and 3, so "01234567" becomes "01234-567"; any other CEP is shown as it is.
        if (tipo == 1) {
            EnderecoCadastrado e = (EnderecoCadastrado) lista().get(position);
            logradouro = e.getLogradouro(); numero = e.getNumero(); complemento = e.getComplemento();
            bairro = e.getBairro(); municipio = e.getNomeMunicipio(); cep = e.getCep();
        } else {
            EnderecoRecebimento e = (EnderecoRecebimento) lista().get(position);
            logradouro = e.getLogradouro(); numero = e.getNumero(); complemento = e.getComplemento();
            bairro = e.getBairro(); municipio = e.getNomeMunicipio(); cep = e.getCep();
        }
        ((TextView) convertView.findViewById(R.id.item_endereco_logradouro)).setText(logradouro + ", " + numero
                + (complemento == null || complemento.isEmpty() ? "" : " - " + complemento));
        ((TextView) convertView.findViewById(R.id.item_endereco_detalhe)).setText(bairro + " - " + municipio + " - CEP "
                + (cep != null && cep.length() == 8 ? cep.substring(0, 5) + "-" + cep.substring(5) : cep));
        return convertView;
    }
}
