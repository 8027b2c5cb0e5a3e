/*
 * Describes one vehicle in a list returned by the service: identifiers such as placa, chassi and
 * numRenavam, description fields, location, restriction counts and up to six restriction texts,
 * all as strings bound to JSON keys. Gson sets the fields by reflection and the accessors only
 * read or overwrite them, with no validation or conversion. Every field may be null when its key
 * is absent from the payload.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ListaVeiculo extends AbstractModel {

    @SerializedName("anoFabricacao")
    @Expose
    private String anoFabricacao;
    @SerializedName("chassi")
    @Expose
    private String chassi;
    @SerializedName("comunicadoVenda")
    @Expose
    private String comunicadoVenda;
    @SerializedName("cor")
    @Expose
    private String cor;
    @SerializedName("descMunicipio")
    @Expose
    private String descMunicipio;
    @SerializedName("marcaModelo")
    @Expose
    private String marcaModelo;
    @SerializedName("numRenavam")
    @Expose
    private String numRenavam;
    @SerializedName("placa")
    @Expose
    private String placa;
    /**
     * Both counts are strings; a caller that compares them must parse first, e.g. "3" to 3, and
     * treat null or empty as its own case.
     */
    @SerializedName("qtdRestricao")
    @Expose
    private String qtdRestricao;
    @SerializedName("qtdeRENAJUDS")
    @Expose
    private String qtdeRENAJUDS;
    /**
     * Restrictions come as six fixed slots rather than a list; Gson ignores JSON keys that match
     * no field, so a seventh key such as restricao07 would be dropped silently, and unused slots
     * stay null.
     */
    @SerializedName("restricao01")
    @Expose
    private String restricao01;
    @SerializedName("restricao02")
    @Expose
    private String restricao02;
    @SerializedName("restricao03")
    @Expose
    private String restricao03;
    @SerializedName("restricao04")
    @Expose
    private String restricao04;
    @SerializedName("restricao05")
    @Expose
    private String restricao05;
    @SerializedName("restricao06")
    @Expose
    private String restricao06;
    /**
     * situacao and uf are free strings; no set of allowed values is enforced here.
     */
    @SerializedName("situacao")
    @Expose
    private String situacao;
    @SerializedName("uf")
    @Expose
    private String uf;

    /**
     * @return The anoFabricacao
     */
    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    /**
     * @return The chassi
     */
    public String getChassi() {
        return chassi;
    }

    /**
     * @return The comunicadoVenda
     */
    public String getComunicadoVenda() {
        return comunicadoVenda;
    }

    /**
     * @return The cor
     */
    public String getCor() {
        return cor;
    }

    /**
     * @return The descMunicipio
     */
    public String getDescMunicipio() {
        return descMunicipio;
    }

    /**
     * Getters from here on return the stored reference directly, with no defaulting, so null
     * passes through to the caller.
     */
    public String getMarcaModelo() {
        return marcaModelo;
    }

    public String getNumRenavam() {
        return numRenavam;
    }

    public String getPlaca() {
        return placa;
    }

    public String getQtdRestricao() {
        return qtdRestricao;
    }

    public String getQtdeRENAJUDS() {
        return qtdeRENAJUDS;
    }

    public String getRestricao01() {
        return restricao01;
    }

    public String getRestricao02() {
        return restricao02;
    }

    public String getRestricao03() {
        return restricao03;
    }

    public String getRestricao04() {
        return restricao04;
    }

    public String getRestricao05() {
        return restricao05;
    }

    public String getRestricao06() {
        return restricao06;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getUf() {
        return uf;
    }

    /**
     * Setters overwrite without checks; a field set to null is left out of JSON output when Gson
     * serializes with its default of skipping nulls.
     */
    public void setAnoFabricacao(String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public void setComunicadoVenda(String comunicadoVenda) {
        this.comunicadoVenda = comunicadoVenda;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public void setDescMunicipio(String descMunicipio) {
        this.descMunicipio = descMunicipio;
    }

    public void setMarcaModelo(String marcaModelo) {
        this.marcaModelo = marcaModelo;
    }

    public void setNumRenavam(String numRenavam) {
        this.numRenavam = numRenavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdRestricao(String qtdRestricao) {
        this.qtdRestricao = qtdRestricao;
    }

    public void setQtdeRENAJUDS(String qtdeRENAJUDS) {
        this.qtdeRENAJUDS = qtdeRENAJUDS;
    }

    public void setRestricao01(String restricao01) {
        this.restricao01 = restricao01;
    }

    public void setRestricao02(String restricao02) {
        this.restricao02 = restricao02;
    }

    public void setRestricao03(String restricao03) {
        this.restricao03 = restricao03;
    }

    public void setRestricao04(String restricao04) {
        this.restricao04 = restricao04;
    }

    public void setRestricao05(String restricao05) {
        this.restricao05 = restricao05;
    }

    public void setRestricao06(String restricao06) {
        this.restricao06 = restricao06;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
