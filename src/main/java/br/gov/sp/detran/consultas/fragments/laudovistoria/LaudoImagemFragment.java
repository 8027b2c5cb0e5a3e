/*
 * Shows one photo of an inspection report, chosen by the ImagemLaudoVistoriaEnum passed to
 * newInstance. The report itself is not in the arguments: onCreateView reads it as JSON from
 * shared preferences and parses it with Gson, so it must be stored there before the page is
 * created. The photo appears only when the report's matching flag is TRUE and its Base64 text is
 * non-empty. Otherwise the empty-text view takes the image's place.
 */
package br.gov.sp.detran.consultas.fragments.laudovistoria;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.laudovistoria.ImagemLaudoVistoriaEnum;
import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;

/**
 * One photo of an inspection report (panoramic, front or rear), a page of
 * ImagensLaudoVistoriaActivity: the report is the one the report list kept in
 * PREFERENCES_LAUDO_VISTORIA ("PARAM_LAUDO_VISTORIA", as JSON); its photo is shown when the report
 * says to show it and carries it (Base64).
 */
public class LaudoImagemFragment extends Fragment {

    private static final String PARAM_IMAGEM = "PARAM_IMAGEM_LAUDO_VISTORIA";

    /**
     * Create the fragment through this method: onCreateView reads the image kind with
     * requireArguments, which throws when no arguments were set.
     */
    public static LaudoImagemFragment newInstance(ImagemLaudoVistoriaEnum imagem) {
        LaudoImagemFragment fragment = new LaudoImagemFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_IMAGEM, imagem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laudo_imagem, container, false);
        ImagemLaudoVistoriaEnum imagem = (ImagemLaudoVistoriaEnum) requireArguments().getSerializable(PARAM_IMAGEM);
        ((TextView) view.findViewById(R.id.titles)).setText(imagem.toString());
        SharedPreferences preferences = requireActivity().getSharedPreferences("PREFERENCES_LAUDO_VISTORIA", Context.MODE_PRIVATE);
        String json = preferences.getString("PARAM_LAUDO_VISTORIA", null);
        // When nothing is stored, laudo stays null, base64 stays null, and the empty view is
        // shown.
        LaudoVistoria laudo = json == null ? null : new Gson().fromJson(json, new ImagemLaudoVistoriaFragment$1().getType());
        String base64 = null;
        if (laudo != null) {
            switch (imagem) {
                case PANORAMICA:
                    // A flag that is null or false hides the photo even when its image text is
                    // present; the same rule holds for all three kinds.
                    base64 = Boolean.TRUE.equals(laudo.getExibeImagemPanoramica()) ? laudo.getImgPanoramica() : null;
                    break;
                case DIANTEIRA:
                    base64 = Boolean.TRUE.equals(laudo.getExibeImagemDianteira()) ? laudo.getImgDianteira() : null;
                    break;
                case TRASEIRA:
                    base64 = Boolean.TRUE.equals(laudo.getExibeImagemTraseira()) ? laudo.getImgTraseira() : null;
                    break;
            }
        }
        TextView semImagem = view.findViewById(R.id.text_empty);
        ImageView foto = view.findViewById(R.id.image);
        if (base64 != null && !base64.isEmpty()) {
            // Base64.DEFAULT accepts line breaks inside the encoded text.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            foto.setImageBitmap(bitmap);
            semImagem.setVisibility(View.GONE);
        } else {
            // Hiding the image view lets the empty text take its place in the layout.
            foto.setVisibility(View.GONE);
            semImagem.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
