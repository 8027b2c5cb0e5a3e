/*
 * Holds one vehicle entry read from JSON by Gson: five string fields bound to the keys in their
 * @SerializedName annotations, with plain getters and setters around them.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so Java serialization of this class needs nothing further.
 * Numeric-looking values such as renavam also keep any leading zeros, unlike the Long renavam in
 * PontosCnh.
 */
@Keep
public class Veiculo implements Serializable {

    @Expose
    @SerializedName("cepCRV")
    private String cepCRV;

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("numeroCRV")
    private String numeroCRV;

    @Expose
    @SerializedName("placaVeiculo")
    private String placaVeiculo;

    @Expose
    @SerializedName("renavam")
    private String renavam;

    public String getCepCRV() {
        return cepCRV;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNumeroCRV() {
        return numeroCRV;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setCepCRV(String cepCRV) {
        this.cepCRV = cepCRV;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setNumeroCRV(String numeroCRV) {
        this.numeroCRV = numeroCRV;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }
}
