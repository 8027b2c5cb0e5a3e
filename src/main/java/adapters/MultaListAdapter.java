/*
 * One BaseAdapter serves five unrelated row kinds, picked by the final tipo field: getView
 * switches on it, inflates that kind's layout when no row is recycled, casts the item at position
 * to the matching model class and fills its text fields. Because the layout depends on tipo alone,
 * a recycled convertView always comes from the same case. getCount treats a null items list as
 * empty.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.indicacao.model.Multa;
import br.gov.sp.detran.servicos.model.laudovistoria.ItemAgrupado;
import br.gov.sp.detran.servicos.model.segundaviacnh.AcompanhamentoCorreiosEvento;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The older screens' list adapter, one kind of row per number the screen gives it (a merged
 * adapter); the screen sets items and inflater before setAdapter.
 * 0: Correios tracking events (AcompanhamentoCorreiosActivity).
 * 1: an inspection report's grouped items (MotivoResultadoActivity): group, item, condition, reason.
 * 6: a courses certificate's courses (CertidaoCursoActivity): course, date, validity.
 * 7: a CNH points certificate's infraction notices (CertidaoPontosCnhActivity): AIT and date, description, place, points.
 * 8: the fines open to driver indication (indicacao MultasActivity): plate and AIT, framing, date.
 */
public class MultaListAdapter extends BaseAdapter {

    public final int tipo;
    /**
     * The element class varies with tipo, so the list is List<?>; each case casts, which means
     * items must hold only the class its tipo expects.
     */
    public List<?> items;
    public LayoutInflater inflater;

    public MultaListAdapter(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        switch (tipo) {
            case 0: {
                View view = convertView != null ? convertView : inflater.inflate(R.layout.item_acompanhamento_correios, parent, false);
                AcompanhamentoCorreiosEvento evento = (AcompanhamentoCorreiosEvento) items.get(position);
                ((TextView) view.findViewById(R.id.evento_data)).setText(evento.getData() + " " + evento.getHora());
                ((TextView) view.findViewById(R.id.evento_descricao)).setText(evento.getDescricao());
                ((TextView) view.findViewById(R.id.evento_local)).setText(evento.getLocal() + " - " + evento.getCidade() + "/" + evento.getUf());
                return view;
            }
            case 1: {
                View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_laudo_agrupado, parent, false);
                // Group, item, condition and reason go to the generic titles, text, status and
                // text2 ids of item_laudo_agrupado.
                ItemAgrupado item = (ItemAgrupado) items.get(position);
                ((TextView) linha.findViewById(R.id.titles)).setText(item.getGrupo());
                ((TextView) linha.findViewById(R.id.text)).setText(item.getItem());
                ((TextView) linha.findViewById(R.id.status)).setText(item.getCondicao());
                ((TextView) linha.findViewById(R.id.text2)).setText(item.getMotivo());
                return linha;
            }
            case 6: {
                View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_certidao_curso, parent, false);
                br.gov.sp.detran.servicos.model.validarprontuariocnh.Curso curso = (br.gov.sp.detran.servicos.model.validarprontuariocnh.Curso) items.get(position);
                ((TextView) linha.findViewById(R.id.curso_nome)).setText(curso.getNomeCurso());
                ((TextView) linha.findViewById(R.id.curso_data)).setText("Realizado em " + curso.getDataCurso());
                ((TextView) linha.findViewById(R.id.curso_validade)).setText(curso.getDataValidadeCurso() != null ? "Válido até " + curso.getDataValidadeCurso() : "");
                return linha;
            }
            case 7: {
                View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_certidao_ait, parent, false);
                br.gov.sp.detran.servicos.model.validarprontuariocnh.Ait ait = (br.gov.sp.detran.servicos.model.validarprontuariocnh.Ait) items.get(position);
                ((TextView) linha.findViewById(R.id.ait_numero)).setText(ait.getAit() + " - " + ait.getDataInfracao());
                ((TextView) linha.findViewById(R.id.ait_descricao)).setText(ait.getDescricao());
                ((TextView) linha.findViewById(R.id.ait_local)).setText(ait.getLocal());
                ((TextView) linha.findViewById(R.id.ait_pontos)).setText(ait.getPontos() + " pontos");
                return linha;
            }
            case 8: {
                View linha = convertView != null ? convertView : inflater.inflate(R.layout.item_multa_indicacao, parent, false);
                Multa multa = (Multa) items.get(position);
                ((TextView) linha.findViewById(R.id.multa_placa_ait)).setText(multa.getPlaca() + " - AIT " + multa.getAit());
                ((TextView) linha.findViewById(R.id.multa_enquadramento)).setText(multa.getDescricaoEnquadramento());
                ((TextView) linha.findViewById(R.id.multa_data)).setText(multa.getDataInfracao() == null ? ""
                        : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(multa.getDataInfracao())));
                return linha;
            }
            // Any tipo other than 0, 1, 6, 7 or 8 returns convertView unchanged, which is null
            // when the list has no row to recycle.
            default:
                return convertView;
        }
    }
}
