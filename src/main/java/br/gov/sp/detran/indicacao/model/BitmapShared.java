package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image handed from the indication form to its detail screen through the preferences
 * (PREFERENCES_INDICACAO, key BITMAP_DETALHE) as JSON: the JPEG bytes.
 */
@Keep
public class BitmapShared {

    @Expose
    @SerializedName("bitmap")
    private byte[] bitmap;

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }
}
