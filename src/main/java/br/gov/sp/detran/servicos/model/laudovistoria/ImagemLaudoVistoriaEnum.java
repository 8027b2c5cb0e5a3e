/*
 * Lists the three image kinds PANORAMICA, DIANTEIRA and TRASEIRA, each with a numeric tipo from 1
 * to 3 and a display label.
 */
package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum ImagemLaudoVistoriaEnum implements Serializable {

    PANORAMICA(1, "Panorâmica"),
    DIANTEIRA(2, "Dianteira"),
    TRASEIRA(3, "Traseira");

    private String descricao;
    private Integer tipo;

    ImagemLaudoVistoriaEnum(Integer tipo, String descricao) {
        this.tipo = tipo;
        this.descricao = descricao;
    }

    public Integer getTipo() {
        return this.tipo;
    }

    /**
     * Returns the label instead of the constant name, so DIANTEIRA prints as Dianteira.
     */
    @Override
    public String toString() {
        return this.descricao;
    }
}
