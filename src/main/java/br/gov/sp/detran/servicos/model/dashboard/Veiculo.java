/*
 * Describes one vehicle entry of the dashboard's veiculos list as Gson maps it, with a nested list
 * of Multa objects read under the multas key. Every field is a boxed type or an object, so any key
 * the server leaves out becomes null instead of a zero or false default. The class only stores
 * values, and it derives none of them from the others.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Veiculo extends AbstractModel {

    @Expose
    @SerializedName("crvCep")
    private String crvCep;

    @Expose
    @SerializedName("crvNumero")
    private Integer crvNumero;

    @Expose
    @SerializedName("dataInclusao")
    private String dataInclusao;

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("marcaModelo")
    private String marcaModelo;

    /**
     * The Integer and String forms of the month come from separate keys, and nothing here derives
     * one from the other, so they can disagree or one of them can be null.
     */
    @Expose
    @SerializedName("mesLicenciamento")
    private Integer mesLicenciamento;

    @Expose
    @SerializedName("mesLicenciamentoExtenso")
    private String mesLicenciamentoExtenso;

    /**
     * Null rather than empty when the key is absent; each element is built through Multa's own
     * mappings.
     */
    @Expose
    @SerializedName("multas")
    private List<Multa> multas;

    @Expose
    @SerializedName("placa")
    private String placa;

    /**
     * Read from its own key, not computed from multas.size(). A response with qtdMulta 3 and a
     * two-element multas list is kept exactly as sent.
     */
    @Expose
    @SerializedName("qtdMulta")
    private Integer qtdMulta;

    @Expose
    @SerializedName("recurso")
    private Integer recurso;

    @Expose
    @SerializedName("renavam")
    private String renavam;

    @Expose
    @SerializedName("restricao")
    private Integer restricao;

    /**
     * These flags are boxed Booleans, unlike the primitive flags in RetornoDashboardAtulizarDados.
     * An absent key gives null, and writing if (v.getStatusIpva()) on such a value throws
     * NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("servicosVeiculo")
    private Boolean servicosVeiculo;

    @Expose
    @SerializedName("statusIpva")
    private Boolean statusIpva;

    @Expose
    @SerializedName("statusLicenciamento")
    private Boolean statusLicenciamento;

    @Expose
    @SerializedName("ultimoLicenciamento")
    private Integer ultimoLicenciamento;

    /**
     * Double stores the amount as a binary floating-point number, so a value such as 0.1 is not
     * held exactly, and sums of several amounts can carry small rounding errors.
     */
    @Expose
    @SerializedName("valorMulta")
    private Double valorMulta;

    public String getCrvCep() {
        return crvCep;
    }

    public void setCrvCep(String crvCep) {
        this.crvCep = crvCep;
    }

    public Integer getCrvNumero() {
        return crvNumero;
    }

    public void setCrvNumero(Integer crvNumero) {
        this.crvNumero = crvNumero;
    }

    public String getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(String dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarcaModelo() {
        return marcaModelo;
    }

    public void setMarcaModelo(String marcaModelo) {
        this.marcaModelo = marcaModelo;
    }

    public Integer getMesLicenciamento() {
        return mesLicenciamento;
    }

    public void setMesLicenciamento(Integer mesLicenciamento) {
        this.mesLicenciamento = mesLicenciamento;
    }

    public String getMesLicenciamentoExtenso() {
        return mesLicenciamentoExtenso;
    }

    public void setMesLicenciamentoExtenso(String mesLicenciamentoExtenso) {
        this.mesLicenciamentoExtenso = mesLicenciamentoExtenso;
    }

    public List<Multa> getMultas() {
        return multas;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later edits to the
     * list show through getMultas.
     */
    public void setMultas(List<Multa> multas) {
        this.multas = multas;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Integer getQtdMulta() {
        return qtdMulta;
    }

    public void setQtdMulta(Integer qtdMulta) {
        this.qtdMulta = qtdMulta;
    }

    public Integer getRecurso() {
        return recurso;
    }

    public void setRecurso(Integer recurso) {
        this.recurso = recurso;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public Integer getRestricao() {
        return restricao;
    }

    public void setRestricao(Integer restricao) {
        this.restricao = restricao;
    }

    public Boolean getServicosVeiculo() {
        return servicosVeiculo;
    }

    public void setServicosVeiculo(Boolean servicosVeiculo) {
        this.servicosVeiculo = servicosVeiculo;
    }

    public Boolean getStatusIpva() {
        return statusIpva;
    }

    public void setStatusIpva(Boolean statusIpva) {
        this.statusIpva = statusIpva;
    }

    public Boolean getStatusLicenciamento() {
        return statusLicenciamento;
    }

    public void setStatusLicenciamento(Boolean statusLicenciamento) {
        this.statusLicenciamento = statusLicenciamento;
    }

    public Integer getUltimoLicenciamento() {
        return ultimoLicenciamento;
    }

    public void setUltimoLicenciamento(Integer ultimoLicenciamento) {
        this.ultimoLicenciamento = ultimoLicenciamento;
    }

    public Double getValorMulta() {
        return valorMulta;
    }

    public void setValorMulta(Double valorMulta) {
        this.valorMulta = valorMulta;
    }
}
