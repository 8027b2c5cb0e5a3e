/*
 * Filters an EstadoAdapter's allItems by substring on a display name in performFiltering, then
 * swaps the adapter's suggestions and items in publishResults. The same convertResultToString
 * drives both the matching and the text put in the field, so an item is matched by exactly the
 * text it would show. simples folds both sides before comparing.
 */
package adapter;

import android.widget.Filter;

import br.gov.sp.detran.servicos.model.BairroEcv;
import br.gov.sp.detran.servicos.model.MunicipioEcv;
import br.gov.sp.detran.servicos.model.cadastroportal.Estado;
import br.gov.sp.detran.servicos.model.cadastroportal.Pais;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The filter of an EstadoAdapter: the items whose name holds what was typed (case and accents
 * aside); the name is what the field shows once one is chosen. tipo 1 names municipalities, 0
 * neighbourhoods (BairroEcv), 2 the portal's states by name, 5 by sigla, 4 countries.
 */
public class ListFilterFunction extends Filter {

    private final EstadoAdapter adapter;
    private final int tipo;

    public ListFilterFunction(EstadoAdapter adapter, int tipo) {
        this.adapter = adapter;
        this.tipo = tipo;
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, which the regex
     * removes: "São Paulo" becomes "sao paulo". Locale.ROOT keeps lowercasing independent of the
     * device language.
     */
    private static String simples(CharSequence texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public CharSequence convertResultToString(Object item) {
        if (item instanceof MunicipioEcv) return ((MunicipioEcv) item).getNome();
        if (item instanceof BairroEcv) return ((BairroEcv) item).getNome();
        if (item instanceof Estado) return tipo == 5 ? ((Estado) item).getSiglaUF() : ((Estado) item).getNomeUF();
        if (item instanceof Pais) return ((Pais) item).getNome();
        return super.convertResultToString(item);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Object> encontrados = new ArrayList<>();
        if (constraint != null) {
            String procurado = simples(constraint);
            // A null constraint yields an empty result; the loop walks a copy of allItems rather
            // than the adapter's own list.
            for (Object item : new ArrayList<Object>(adapter.allItems)) {
                if (simples(convertResultToString(item)).contains(procurado)) encontrados.add(item);
            }
        }
        results.values = encontrados;
        results.count = encontrados.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.suggestions = results.values == null ? new ArrayList<>() : (List) results.values;
        adapter.items = adapter.suggestions;
        // An empty result invalidates the adapter instead of reporting a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
