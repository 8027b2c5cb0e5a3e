/*
 * Carries the fee figures for one service, which Gson reads from JSON keys matching the field
 * names and which can also go through Java serialization. Amounts stay as the strings received, so
 * callers must parse them. Unlike the response models beside it, it does not extend AbstractModel.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Taxa implements Serializable {

    /**
     * Fixed so that serialized Taxa objects stay readable after the class is recompiled with
     * compatible changes.
     */
    private static final long serialVersionUID = 1005864438797670424L;

    @SerializedName("codigoReceita")
    @Expose
    private String codigoReceita;

    @SerializedName("codigoServico")
    @Expose
    private String codigoServico;

    @SerializedName("taxaCorreio")
    @Expose
    private String taxaCorreio;

    @SerializedName("taxaEmissaoDocumento")
    @Expose
    private String taxaEmissaoDocumento;

    /**
     * Stored as received; nothing here checks it against the sum of the other fees.
     */
    @SerializedName("taxaValorTotal")
    @Expose
    private String taxaValorTotal;

    public String getCodigoReceita() {
        return codigoReceita;
    }

    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public String getCodigoServico() {
        return codigoServico;
    }

    public void setCodigoServico(String codigoServico) {
        this.codigoServico = codigoServico;
    }

    public String getTaxaCorreio() {
        return taxaCorreio;
    }

    public void setTaxaCorreio(String taxaCorreio) {
        this.taxaCorreio = taxaCorreio;
    }

    public String getTaxaEmissaoDocumento() {
        return taxaEmissaoDocumento;
    }

    public void setTaxaEmissaoDocumento(String taxaEmissaoDocumento) {
        this.taxaEmissaoDocumento = taxaEmissaoDocumento;
    }

    public String getTaxaValorTotal() {
        return taxaValorTotal;
    }

    public void setTaxaValorTotal(String taxaValorTotal) {
        this.taxaValorTotal = taxaValorTotal;
    }
}
