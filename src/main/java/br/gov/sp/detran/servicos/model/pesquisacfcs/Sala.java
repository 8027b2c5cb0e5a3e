package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class Sala implements Serializable {

    /**
     * capacidade and numSala may both be null.
     */
    @a_2
    @c_2("capacidade")
    private Integer capacidade;

    @a_2
    @c_2("numSala")
    private Integer numSala;

    /**
     * status is a Boolean that may be null, and unboxing null into a condition throws
     * NullPointerException. Compare with Boolean.TRUE.equals.
     */
    @a_2
    @c_2("status")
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
