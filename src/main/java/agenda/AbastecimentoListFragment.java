/*
 * Lists one vehicle's fill-ups in a ListView and reloads them each time the fragment resumes, so
 * changes made in AddAbastecimentoActivity appear on return. atualizarLista reads the fill-ups
 * through AbastecimentoDao, replaces the abastecimentos field, sets a fresh ArrayAdapter over it
 * and shows the empty-state text when there are none. The click handler indexes that same field,
 * so positions match the rows last loaded.
 */
package agenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.agendacarro.AddAbastecimentoActivity;
import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;
import dao.AbastecimentoDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The car diary's fill-ups tab: the vehicle's ("param_id_veiculo") fill-ups, newest first; a tap
 * opens one in the fill-up form to be edited.
 */
public class AbastecimentoListFragment extends Fragment {

    public ArrayList<Abastecimento> abastecimentos = new ArrayList<>();
    public ListView lista;
    public TextView vazio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agenda_lista, container, false);
        lista = view.findViewById(R.id.lista_agenda);
        vazio = view.findViewById(R.id.lista_agenda_vazia);
        vazio.setText("Nenhum abastecimento registrado");
        lista.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), AddAbastecimentoActivity.class);
            intent.putExtra("ID_VEICULO_SELECIONADO", idVeiculo());
            // The tapped record travels as an Intent extra together with the vehicle id; this
            // overload of putExtra accepts it only because Abastecimento is Serializable or
            // Parcelable.
            intent.putExtra("ABASTECIMENTO_SELECIONADO", abastecimentos.get(position));
            startActivity(intent);
        });
        return view;
    }

    private int idVeiculo() {
        // Without arguments the vehicle id is 0.
        return getArguments() == null ? 0 : getArguments().getInt("param_id_veiculo");
    }

    @Override
    public void onResume() {
        super.onResume();
        atualizarLista();
    }

    public void atualizarLista() {
        AbastecimentoDao dao = new AbastecimentoDao(requireContext());
        abastecimentos = dao.listarAbastecimentos(idVeiculo());
        // The DAO is closed as soon as the list is read; the adapter holds only the loaded
        // objects.
        dao.fechar();
        final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        lista.setAdapter(new ArrayAdapter<Abastecimento>(requireContext(), R.layout.item_agenda_carro, R.id.item_agenda_titulo, abastecimentos) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses item_agenda_carro and sets the title from the
                // item's toString; both lines are then overwritten below.
                View linha = super.getView(position, convertView, parent);
                Abastecimento a = getItem(position);
                ((TextView) linha.findViewById(R.id.item_agenda_titulo)).setText(
                        formato.format(a.getData()) + " - " + a.getOdometro().intValue() + " Km");
                // Formats with Locale.US, then swaps dots for commas: 40.5 litres and 250.3 reais
                // become "40,50 l - R$ 250,30".
                String detalhe = String.format(Locale.US, "%.2f l - R$ %.2f", a.getLitros(), a.getCustoTotal()).replace('.', ',');
                // Consumption is added only for full-tank fill-ups with a positive value, e.g.
                // 12.5 appends " - 12,50 Km/l".
                if (a.isTanqueCheio() && a.getConsumo() != null && a.getConsumo() > 0) {
                    detalhe += String.format(Locale.US, " - %.2f Km/l", a.getConsumo()).replace('.', ',');
                }
                ((TextView) linha.findViewById(R.id.item_agenda_detalhe)).setText(detalhe);
                return linha;
            }
        });
        vazio.setVisibility(abastecimentos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
