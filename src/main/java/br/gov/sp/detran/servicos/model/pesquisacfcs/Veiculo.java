/*
 * Holds one vehicle record that Gson fills from a JSON object, with each field bound to the key
 * named in its @SerializedName. The getters and setters only read or replace the stored value.
 * None of them validates, converts or derives anything, so every field holds exactly what the JSON
 * held, or what a caller last set. Every field is a boxed type, String or List, so a key that is
 * absent from the JSON leaves its field null rather than zero or false.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@Keep
public class Veiculo implements Serializable {

    /**
     * Boxed Integer: an absent key or a JSON null leaves this null. Callers that assign it to an
     * int unbox it and throw NullPointerException in that case.
     */
    @SerializedName("anoFabricacao")
    @Expose
    private Integer anoFabricacao;

    @SerializedName("anoLicenciamento")
    @Expose
    private Integer anoLicenciamento;

    /**
     * Kept as a String alongside the Integer anoLicenciamento. The two are filled from separate
     * keys, and nothing here keeps them consistent with each other.
     */
    @SerializedName("anoLicenciamentoAux")
    @Expose
    private String anoLicenciamentoAux;

    @SerializedName("anoModelo")
    @Expose
    private Integer anoModelo;

    @SerializedName("bancaEspecial")
    @Expose
    private Integer bancaEspecial;

    @SerializedName("categoria")
    @Expose
    private String categoria;

    /**
     * codCidade and codMunicipio come from two distinct keys and are set independently, so either
     * one may be null while the other has a value.
     */
    @SerializedName("codCidade")
    @Expose
    private Long codCidade;

    @SerializedName("codMarca")
    @Expose
    private Long codMarca;

    @SerializedName("codMunicipio")
    @Expose
    private Long codMunicipio;

    /**
     * Each Boolean here has three states: true, false and null. Writing if
     * (getConstaLicenciamento()) unboxes the value and throws NullPointerException when the key
     * was missing.
     */
    @SerializedName("constaLicenciamento")
    @Expose
    private Boolean constaLicenciamento;

    @SerializedName("constaLicenciamentoAberto")
    @Expose
    private Boolean constaLicenciamentoAberto;

    /**
     * The JSON key is "listMultas" while the field is listMulta, so renaming the field is safe but
     * changing the annotation breaks parsing. Because the element type is Object, Gson builds
     * generic values: a JSON object becomes a map, a number becomes a Double and a text value
     * becomes a String.
     */
    @SerializedName("listMultas")
    @Expose
    private List<Object> listMulta;

    @SerializedName("marca")
    @Expose
    private String marca;

    @SerializedName("multasCETESBToDouble")
    @Expose
    private Double multasCETESBToDouble;

    @SerializedName("multasDERSAToDouble")
    @Expose
    private Double multasDERSAToDouble;

    @SerializedName("multasDERToDouble")
    @Expose
    private Double multasDERToDouble;

    @SerializedName("multasDETRANToDouble")
    @Expose
    private Double multasDETRANToDouble;

    @SerializedName("multasMUNICToDouble")
    @Expose
    private Double multasMUNICToDouble;

    @SerializedName("multasPRFToDouble")
    @Expose
    private Double multasPRFToDouble;

    @SerializedName("numEndereco")
    @Expose
    private Integer numEndereco;

    /**
     * Stored as a Long. If the JSON sends the value as a quoted string, Gson parses it as a
     * number, so leading zeros are not kept.
     */
    @SerializedName("numRenavam")
    @Expose
    private Long numRenavam;

    @SerializedName("placa")
    @Expose
    private String placa;

    @SerializedName("qtdRecurso")
    @Expose
    private Integer qtdRecurso;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("statusIpva")
    @Expose
    private Boolean statusIpva;

    @SerializedName("statusLicenciamento")
    @Expose
    private Boolean statusLicenciamento;

    @SerializedName("totalMultasMoeda")
    @Expose
    private String totalMultasMoeda;

    @SerializedName("valorMultas")
    @Expose
    private String valorMultas;

    /**
     * A public no-argument constructor lets Gson create instances through it. Every field starts
     * as null.
     */
    public Veiculo() {
    }

    public Integer getAnoFabricacao() {
        return anoFabricacao;
    }

    public Integer getAnoLicenciamento() {
        return anoLicenciamento;
    }

    public String getAnoLicenciamentoAux() {
        return anoLicenciamentoAux;
    }

    public Integer getAnoModelo() {
        return anoModelo;
    }

    public Integer getBancaEspecial() {
        return bancaEspecial;
    }

    public String getCategoria() {
        return categoria;
    }

    public Long getCodCidade() {
        return codCidade;
    }

    public Long getCodMarca() {
        return codMarca;
    }

    public Long getCodMunicipio() {
        return codMunicipio;
    }

    public Boolean getConstaLicenciamento() {
        return constaLicenciamento;
    }

    public Boolean getConstaLicenciamentoAberto() {
        return constaLicenciamentoAberto;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this object.
     */
    public List<Object> getListMulta() {
        return listMulta;
    }

    public String getMarca() {
        return marca;
    }

    public Double getMultasCETESBToDouble() {
        return multasCETESBToDouble;
    }

    public Double getMultasDERSAToDouble() {
        return multasDERSAToDouble;
    }

    public Double getMultasDERToDouble() {
        return multasDERToDouble;
    }

    public Double getMultasDETRANToDouble() {
        return multasDETRANToDouble;
    }

    public Double getMultasMUNICToDouble() {
        return multasMUNICToDouble;
    }

    public Double getMultasPRFToDouble() {
        return multasPRFToDouble;
    }

    public Integer getNumEndereco() {
        return numEndereco;
    }

    public Long getNumRenavam() {
        return numRenavam;
    }

    public String getPlaca() {
        return placa;
    }

    public Integer getQtdRecurso() {
        return qtdRecurso;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getStatusIpva() {
        return statusIpva;
    }

    public Boolean getStatusLicenciamento() {
        return statusLicenciamento;
    }

    public String getTotalMultasMoeda() {
        return totalMultasMoeda;
    }

    public String getValorMultas() {
        return valorMultas;
    }

    public void setAnoFabricacao(Integer anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public void setAnoLicenciamento(Integer anoLicenciamento) {
        this.anoLicenciamento = anoLicenciamento;
    }

    public void setAnoLicenciamentoAux(String anoLicenciamentoAux) {
        this.anoLicenciamentoAux = anoLicenciamentoAux;
    }

    public void setAnoModelo(Integer anoModelo) {
        this.anoModelo = anoModelo;
    }

    public void setBancaEspecial(Integer bancaEspecial) {
        this.bancaEspecial = bancaEspecial;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setCodCidade(Long codCidade) {
        this.codCidade = codCidade;
    }

    public void setCodMarca(Long codMarca) {
        this.codMarca = codMarca;
    }

    public void setCodMunicipio(Long codMunicipio) {
        this.codMunicipio = codMunicipio;
    }

    public void setConstaLicenciamento(Boolean constaLicenciamento) {
        this.constaLicenciamento = constaLicenciamento;
    }

    public void setConstaLicenciamentoAberto(Boolean constaLicenciamentoAberto) {
        this.constaLicenciamentoAberto = constaLicenciamentoAberto;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that list are visible
     * through getListMulta.
     */
    public void setListMulta(List<Object> listMulta) {
        this.listMulta = listMulta;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMultasCETESBToDouble(Double multasCETESBToDouble) {
        this.multasCETESBToDouble = multasCETESBToDouble;
    }

    public void setMultasDERSAToDouble(Double multasDERSAToDouble) {
        this.multasDERSAToDouble = multasDERSAToDouble;
    }

    public void setMultasDERToDouble(Double multasDERToDouble) {
        this.multasDERToDouble = multasDERToDouble;
    }

    public void setMultasDETRANToDouble(Double multasDETRANToDouble) {
        this.multasDETRANToDouble = multasDETRANToDouble;
    }

    public void setMultasMUNICToDouble(Double multasMUNICToDouble) {
        this.multasMUNICToDouble = multasMUNICToDouble;
    }

    public void setMultasPRFToDouble(Double multasPRFToDouble) {
        this.multasPRFToDouble = multasPRFToDouble;
    }

    public void setNumEndereco(Integer numEndereco) {
        this.numEndereco = numEndereco;
    }

    public void setNumRenavam(Long numRenavam) {
        this.numRenavam = numRenavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdRecurso(Integer qtdRecurso) {
        this.qtdRecurso = qtdRecurso;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusIpva(Boolean statusIpva) {
        this.statusIpva = statusIpva;
    }

    public void setStatusLicenciamento(Boolean statusLicenciamento) {
        this.statusLicenciamento = statusLicenciamento;
    }

    public void setTotalMultasMoeda(String totalMultasMoeda) {
        this.totalMultasMoeda = totalMultasMoeda;
    }

    public void setValorMultas(String valorMultas) {
        this.valorMultas = valorMultas;
    }
}
