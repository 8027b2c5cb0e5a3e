package Q0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import A0.ActionListener;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetalhesEcvActivity;
import br.gov.sp.detran.servicos.model.EmpresaEcv;
import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab of the inspection-company search result. No map library is in this build: a plain
 * stand-in of the map draws one marker (the company's name by a pin) per company that has a location
 * (both coordinates non-null and non-zero, as the result screen counts them), placed by longitude and
 * latitude within the area the companies cover; a tap on a marker opens the company's details.
 */
public class EcvsMapFragment extends Fragment {

    public ActionListener mapListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RetornoEmpresasEcv retorno = (RetornoEmpresasEcv) requireActivity().getIntent().getSerializableExtra("PARAM_LISTA_EMPRESAS_ECV");
        final List<EmpresaEcv> localizadas = new ArrayList<>();
        if (retorno != null && retorno.getListEmpresaEcv() != null) {
            for (EmpresaEcv empresa : retorno.getListEmpresaEcv()) {
                if (empresa.getLatitude() != null && empresa.getLatitude() != 0
                        && empresa.getLongitude() != null && empresa.getLongitude() != 0) {
                    localizadas.add(empresa);
                }
            }
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
        for (EmpresaEcv empresa : localizadas) {
            minLat = Math.min(minLat, empresa.getLatitude());
            maxLat = Math.max(maxLat, empresa.getLatitude());
            minLon = Math.min(minLon, empresa.getLongitude());
            maxLon = Math.max(maxLon, empresa.getLongitude());
        }
        final double[] area = {minLat, maxLat, minLon, maxLon};
        FrameLayout mapa = new FrameLayout(requireContext()) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                for (int i = 0; i < getChildCount(); i++) {
                    View marcador = getChildAt(i);
                    EmpresaEcv empresa = (EmpresaEcv) marcador.getTag();
                    int x = (int) (fracao(empresa.getLongitude(), area[2], area[3]) * (right - left - marcador.getMeasuredWidth()));
                    int y = (int) ((1 - fracao(empresa.getLatitude(), area[0], area[1])) * (bottom - top - marcador.getMeasuredHeight()));
                    marcador.layout(x, y, x + marcador.getMeasuredWidth(), y + marcador.getMeasuredHeight());
                }
            }
        };
        for (EmpresaEcv empresa : localizadas) {
            TextView marcador = new TextView(requireContext());
            marcador.setText(empresa.getRazaoSocial());
            marcador.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mapa_ecv, 0, 0);
            marcador.setTag(empresa);
            marcador.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), DetalhesEcvActivity.class);
                intent.putExtra("PARAM_EMPRESA_ECV", (EmpresaEcv) v.getTag());
                startActivity(intent);
            });
            mapa.addView(marcador, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mapa;
    }

    /** Where a coordinate lies between the area's edges (0 to 1); the middle when the area has no width. */
    private static double fracao(double valor, double minimo, double maximo) {
        return maximo == minimo ? 0.5 : (valor - minimo) / (maximo - minimo);
    }
}
