/*
 * One entry with numSala, capacidade and a status Boolean, all boxed so that absent keys read as
 * null.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Sala implements Serializable {

    /**
     * A null here means the JSON gave no capacidade, not a value of zero.
     */
    @Expose
    @SerializedName("capacidade")
    private Integer capacidade;

    @Expose
    @SerializedName("numSala")
    private Integer numSala;

    /**
     * status is a boxed Boolean, so unboxing it directly, as in if (sala.getStatus()), throws
     * NullPointerException when the key was missing. Boolean.TRUE.equals(...) treats null as
     * false.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Integer getCapacidade() {
        return capacidade;
    }

    public Integer getNumSala() {
        return numSala;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setCapacidade(Integer capacidade) {
        this.capacidade = capacidade;
    }

    public void setNumSala(Integer numSala) {
        this.numSala = numSala;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
