package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class TipoCFC implements Serializable {

    /**
     * The annotation values keep their accents (Prático, Teórico), while the field names are plain
     * ASCII. Edit each one separately.
     */
    @a_2
    @c_2("Prático")
    private String pratico;

    @a_2
    @c_2("Teórico")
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
