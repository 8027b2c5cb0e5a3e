package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Both fields are boxed, so a field that is never set stays null rather than becoming 0.
 */
@Keep
public class ListarEmpresasEcvBody implements Serializable {
    @a_2
    @c_2("bairro")
    private String bairro;
    @a_2
    @c_2("idMunicipio")
    private Integer idMunicipio;

    /**
     * @return the bairro
     */
    public String getBairro() {
        return bairro;
    }

    /**
     * @return the idMunicipio
     */
    public Integer getIdMunicipio() {
        return idMunicipio;
    }

    /**
     * @param bairro the bairro to set
     */
    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * @param idMunicipio the idMunicipio to set
     */
    public void setIdMunicipio(Integer idMunicipio) {
        this.idMunicipio = idMunicipio;
    }

}
