/*
 * Lists the service types stored for one vehicle, read through AbastecimentoDao each time the
 * fragment resumes or when atualizarLista is called from outside, as SearchClickListener does
 * after adding a type. The vehicle id comes from the fragment arguments. The owning screen must
 * set itemClickListener before the view is created, because onCreateView hands it to the list only
 * once. Each row shows the type's name and either its formatted date or a no-maintenance text, and
 * the empty label shows only while the list is empty.
 */
package agenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.TipoServico;
import callbacks.DateTimeSetListener;
import dao.AbastecimentoDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The car diary's services tab: the vehicle's ("param_id_veiculo") service types with the next
 * one due; the screen hands the click on a type (itemClickListener).
 */
public class ServicoListFragment extends Fragment {

    public DateTimeSetListener dateTimeSetListener;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Replaced by the DAO result on each refresh; the adapter built in atualizarLista holds this
     * same list.
     */
    public ArrayList<TipoServico> tipos = new ArrayList<>();
    public ListView lista;
    public TextView vazio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda_lista, container, false);
        lista = view.findViewById(R.id.lista_agenda);
        vazio = view.findViewById(R.id.lista_agenda_vazia);
        vazio.setText("Nenhum tipo de serviço registrado");
        // Read only here, so a listener assigned after onCreateView never reaches the list.
        lista.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Gives 0 when the fragment has no arguments, so the DAO is then queried for vehicle id 0.
     */
    public int idVeiculo() {
        return getArguments() == null ? 0 : getArguments().getInt("param_id_veiculo");
    }

    @Override
    public void onResume() {
        super.onResume();
        atualizarLista();
    }

    public void atualizarLista() {
        // Before onCreateView has built the view there is no list to fill, so nothing is read and
        // the call is a no-op.
        if (lista == null) {
            return;
        }
        // The DAO is opened and closed within each refresh; only the returned list is kept after
        // fechar.
        AbastecimentoDao dao = new AbastecimentoDao(requireContext());
        tipos = dao.listarTiposServico(idVeiculo());
        dao.fechar();
        final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // A new adapter is set on every refresh instead of notifying the old one, so the rows
        // always match the list just read.
        lista.setAdapter(new ArrayAdapter<TipoServico>(requireContext(), R.layout.item_agenda_carro, R.id.item_agenda_titulo, tipos) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View linha = super.getView(position, convertView, parent);
                TipoServico tipo = getItem(position);
                ((TextView) linha.findViewById(R.id.item_agenda_titulo)).setText(tipo.getName());
                TextView detalhe = linha.findViewById(R.id.item_agenda_detalhe);
                // A type with a date shows it as dd/MM/yyyy after the "Próximo" label; a null date
                // shows the no-maintenance text instead.
                if (tipo.getDataUltima() != null) {
                    detalhe.setText("Próximo: " + formato.format(tipo.getDataUltima()));
                } else {
                    detalhe.setText("Nenhuma manutenção registrada");
                }
                return linha;
            }
        });
        vazio.setVisibility(tipos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
