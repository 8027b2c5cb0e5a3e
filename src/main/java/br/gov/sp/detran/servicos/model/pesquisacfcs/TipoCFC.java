/*
 * Maps a JSON object whose keys are the accented words Prático and Teórico onto two String fields.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TipoCFC implements Serializable {

    /**
     * The key must match exactly, accent and capital letter included; "Pratico" or "prático" would
     * leave pratico null.
     */
    @Expose
    @SerializedName("Prático")
    private String pratico;

    @Expose
    @SerializedName("Teórico")
    private String teorico;

    public String getPratico() {
        return pratico;
    }

    public String getTeorico() {
        return teorico;
    }

    public void setPratico(String pratico) {
        this.pratico = pratico;
    }

    public void setTeorico(String teorico) {
        this.teorico = teorico;
    }
}
