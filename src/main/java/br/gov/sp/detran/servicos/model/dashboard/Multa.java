/*
 * Holds one entry read from JSON by Gson, with fields bound to the keys in their @SerializedName
 * annotations and reached through plain getters and setters. Most values, dates included, are kept
 * as strings. Only pontosInfracao and valorInfracao are numeric, and both are boxed, so an absent
 * key leaves null. Unlike the response classes beside it, it does not extend AbstractModel.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field type here (String, Integer and Double) is itself Serializable, so an instance can be
 * written with Java serialization. With no serialVersionUID declared, changing the set of fields
 * changes the derived one.
 */
@Keep
public class Multa implements Serializable {

    /**
     * This key spells codigoOrgaoAtuador, while later keys spell orgAutuador and uforgaoAutuador.
     * Gson matches keys exactly, so these spellings must stay as the response sends them.
     */
    @Expose
    @SerializedName("codigoOrgaoAtuador")
    private String codigoOrgaoAtuador;

    @Expose
    @SerializedName("dataAIT")
    private String dataAIT;

    @Expose
    @SerializedName("dataInclusao")
    private String dataInclusao;

    @Expose
    @SerializedName("descInfracao")
    private String descInfracao;

    @Expose
    @SerializedName("localAIT")
    private String localAIT;

    @Expose
    @SerializedName("municipioAIT")
    private String municipioAIT;

    @Expose
    @SerializedName("numAIT")
    private String numAIT;

    @Expose
    @SerializedName("numeroPortariaSuspensao")
    private String numeroPortariaSuspensao;

    @Expose
    @SerializedName("orgAutuador")
    private String orgAutuador;

    @Expose
    @SerializedName("placaAIT")
    private String placaAIT;

    /**
     * Null when the key is missing. Unboxing it into an int, for example in a sum, throws
     * NullPointerException, so check for null first.
     */
    @Expose
    @SerializedName("pontosInfracao")
    private Integer pontosInfracao;

    @Expose
    @SerializedName("renainf")
    private String renainf;

    @Expose
    @SerializedName("uforgaoAutuador")
    private String uforgaoAutuador;

    /**
     * A binary Double, so a value such as 0.1 has no exact binary form, and sums of many amounts
     * can drift in the last digits unless rounded, for instance through BigDecimal.valueOf.
     */
    @Expose
    @SerializedName("valorInfracao")
    private Double valorInfracao;

    public String getCodigoOrgaoAtuador() {
        return codigoOrgaoAtuador;
    }

    public String getDataAIT() {
        return dataAIT;
    }

    public String getDataInclusao() {
        return dataInclusao;
    }

    public String getDescInfracao() {
        return descInfracao;
    }

    public String getLocalAIT() {
        return localAIT;
    }

    public String getMunicipioAIT() {
        return municipioAIT;
    }

    public String getNumAIT() {
        return numAIT;
    }

    public String getNumeroPortariaSuspensao() {
        return numeroPortariaSuspensao;
    }

    public String getOrgAutuador() {
        return orgAutuador;
    }

    public String getPlacaAIT() {
        return placaAIT;
    }

    public Integer getPontosInfracao() {
        return pontosInfracao;
    }

    public String getRenainf() {
        return renainf;
    }

    public String getUforgaoAutuador() {
        return uforgaoAutuador;
    }

    public Double getValorInfracao() {
        return valorInfracao;
    }

    public void setCodigoOrgaoAtuador(String codigoOrgaoAtuador) {
        this.codigoOrgaoAtuador = codigoOrgaoAtuador;
    }

    public void setDataAIT(String dataAIT) {
        this.dataAIT = dataAIT;
    }

    public void setDataInclusao(String dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public void setDescInfracao(String descInfracao) {
        this.descInfracao = descInfracao;
    }

    public void setLocalAIT(String localAIT) {
        this.localAIT = localAIT;
    }

    public void setMunicipioAIT(String municipioAIT) {
        this.municipioAIT = municipioAIT;
    }

    public void setNumAIT(String numAIT) {
        this.numAIT = numAIT;
    }

    public void setNumeroPortariaSuspensao(String numeroPortariaSuspensao) {
        this.numeroPortariaSuspensao = numeroPortariaSuspensao;
    }

    public void setOrgAutuador(String orgAutuador) {
        this.orgAutuador = orgAutuador;
    }

    public void setPlacaAIT(String placaAIT) {
        this.placaAIT = placaAIT;
    }

    public void setPontosInfracao(Integer pontosInfracao) {
        this.pontosInfracao = pontosInfracao;
    }

    public void setRenainf(String renainf) {
        this.renainf = renainf;
    }

    public void setUforgaoAutuador(String uforgaoAutuador) {
        this.uforgaoAutuador = uforgaoAutuador;
    }

    public void setValorInfracao(Double valorInfracao) {
        this.valorInfracao = valorInfracao;
    }
}
