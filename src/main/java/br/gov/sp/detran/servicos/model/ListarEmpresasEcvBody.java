package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Both fields are boxed, so a field that is never set stays null rather than becoming 0.
 */
@Keep
public class ListarEmpresasEcvBody implements Serializable {
    @Expose
    @SerializedName("bairro")
    private String bairro;
    @Expose
    @SerializedName("idMunicipio")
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
