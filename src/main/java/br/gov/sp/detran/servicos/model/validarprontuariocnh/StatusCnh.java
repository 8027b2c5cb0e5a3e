/*
 * Holds one CNH status reply decoded by Gson, with each String field filled from the JSON key in
 * its @SerializedName. Its accessors read and replace fields with no checks. The colour, link,
 * status code and button title are kept as raw text, and a key missing from the JSON leaves its
 * field null.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class StatusCnh extends AbstractModel {

    /**
     * cor is stored exactly as received; no colour format is checked, so a malformed or empty
     * value passes through.
     */
    @SerializedName("cor")
    @Expose
    private String cor;
    @SerializedName("descricaoCNH")
    @Expose
    private String descricaoCNH;
    @SerializedName("descricaoNaoPode")
    @Expose
    private String descricaoNaoPode;
    @SerializedName("descricaoPode")
    @Expose
    private String descricaoPode;
    /**
     * linkCnh is kept as plain text and is not checked to be a well-formed address.
     */
    @SerializedName("linkCnh")
    @Expose
    private String linkCnh;
    @SerializedName("statusCNH")
    @Expose
    private String statusCNH;
    /**
     * statusCodigo is a String, so a JSON number 1 becomes "1", and comparing it with a code must
     * use string equality.
     */
    @SerializedName("statusCodigo")
    @Expose
    private String statusCodigo;
    /**
     * The separate descriptions and tituloBotao are independent keys; any of them can be null
     * while the others are set.
     */
    @SerializedName("tituloBotao")
    @Expose
    private String tituloBotao;

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getDescricaoCNH() {
        return descricaoCNH;
    }

    public void setDescricaoCNH(String descricaoCNH) {
        this.descricaoCNH = descricaoCNH;
    }

    public String getDescricaoNaoPode() {
        return descricaoNaoPode;
    }

    public void setDescricaoNaoPode(String descricaoNaoPode) {
        this.descricaoNaoPode = descricaoNaoPode;
    }

    public String getDescricaoPode() {
        return descricaoPode;
    }

    public void setDescricaoPode(String descricaoPode) {
        this.descricaoPode = descricaoPode;
    }

    public String getLinkCnh() {
        return linkCnh;
    }

    public void setLinkCnh(String linkCnh) {
        this.linkCnh = linkCnh;
    }

    public String getStatusCNH() {
        return statusCNH;
    }

    public void setStatusCNH(String statusCNH) {
        this.statusCNH = statusCNH;
    }

    public String getStatusCodigo() {
        return statusCodigo;
    }

    public void setStatusCodigo(String statusCodigo) {
        this.statusCodigo = statusCodigo;
    }

    public String getTituloBotao() {
        return tituloBotao;
    }

    public void setTituloBotao(String tituloBotao) {
        this.tituloBotao = tituloBotao;
    }
}
