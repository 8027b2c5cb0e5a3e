/*
 * Holds one record that Gson reads from or writes to JSON, with each field bound by
 * @SerializedName to a key spelled the same way. Renaming a Java field therefore leaves the JSON
 * key unchanged, but editing an annotation value breaks the mapping. Gson fills the fields by
 * reflection after the no-argument constructor runs. Every field is a reference type, so a key
 * that is missing or sent as null leaves its field null rather than zero or false.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Multa implements Serializable {

    @Expose
    @SerializedName("ait")
    private String ait;

    @Expose
    @SerializedName("codigo")
    private String codigo;

    /**
     * As a Long, this code loses any leading zeros it might have had as text, unlike codigo, which
     * keeps the exact String.
     */
    @Expose
    @SerializedName("codigoEnquadramento")
    private Long codigoEnquadramento;

    @Expose
    @SerializedName("codigoMunicipioInfracao")
    private Long codigoMunicipioInfracao;

    @Expose
    @SerializedName("cpfIndicado")
    private String cpfIndicado;

    /**
     * The three date fields are bare Long numbers with no unit or time zone attached here, so any
     * conversion for display happens elsewhere, and each must be null-checked before unboxing.
     */
    @Expose
    @SerializedName("dataInfracao")
    private Long dataInfracao;

    @Expose
    @SerializedName("dataJulgamento")
    private Long dataJulgamento;

    @Expose
    @SerializedName("dataLimiteDefesa")
    private Long dataLimiteDefesa;

    @Expose
    @SerializedName("descricaoEnquadramento")
    private String descricaoEnquadramento;

    @Expose
    @SerializedName("descricaoGravidade")
    private String descricaoGravidade;

    @Expose
    @SerializedName("descricaoMunicipioInfracao")
    private String descricaoMunicipioInfracao;

    @Expose
    @SerializedName("justificativa")
    private String justificativa;

    @Expose
    @SerializedName("localInfracao")
    private String localInfracao;

    @Expose
    @SerializedName("mensagem")
    private String mensagem;

    @Expose
    @SerializedName("nomeCondutorIndicado")
    private String nomeCondutorIndicado;

    @Expose
    @SerializedName("observacoes")
    private String observacoes;

    /**
     * This Boolean has three states, so using getPermiteSolicitacao() directly in an if throws
     * NullPointerException when the key was absent; Boolean.TRUE.equals(...) treats null as false.
     */
    @Expose
    @SerializedName("permiteSolicitacao")
    private Boolean permiteSolicitacao;

    @Expose
    @SerializedName("pguIndicado")
    private Long pguIndicado;

    @Expose
    @SerializedName("placa")
    private String placa;

    /**
     * Arithmetic on pontos must skip nulls first: adding 4 to a null pontos throws on unboxing
     * instead of giving 4.
     */
    @Expose
    @SerializedName("pontos")
    private Integer pontos;

    @Expose
    @SerializedName("registroIndicado")
    private Long registroIndicado;

    /**
     * Nothing here keeps statusSolicitacao and statusSolicitacaoCodigo consistent with each other;
     * each holds only what its own key carried.
     */
    @Expose
    @SerializedName("statusSolicitacao")
    private String statusSolicitacao;

    @Expose
    @SerializedName("statusSolicitacaoCodigo")
    private Integer statusSolicitacaoCodigo;

    @Expose
    @SerializedName("tipoInfrator")
    private String tipoInfrator;

    @Expose
    @SerializedName("tipoOrgaoAutuador")
    private String tipoOrgaoAutuador;

    @Expose
    @SerializedName("ufCNH")
    private String ufCNH;

    /**
     * Double is binary floating point, so 0.1 is not stored exactly, and sums of several values
     * can show small rounding errors unless they are formatted or moved to BigDecimal.
     */
    @Expose
    @SerializedName("valorInfracao")
    private Double valorInfracao;

    /**
     * Gson calls this constructor before assigning fields, so any defaults set here are
     * overwritten by values present in the JSON.
     */
    public Multa() {
    }

    public String getAit() {
        return ait;
    }

    public String getCodigo() {
        return codigo;
    }

    public Long getCodigoEnquadramento() {
        return codigoEnquadramento;
    }

    public Long getCodigoMunicipioInfracao() {
        return codigoMunicipioInfracao;
    }

    public String getCpfIndicado() {
        return cpfIndicado;
    }

    public Long getDataInfracao() {
        return dataInfracao;
    }

    public Long getDataJulgamento() {
        return dataJulgamento;
    }

    public Long getDataLimiteDefesa() {
        return dataLimiteDefesa;
    }

    public String getDescricaoEnquadramento() {
        return descricaoEnquadramento;
    }

    public String getDescricaoGravidade() {
        return descricaoGravidade;
    }

    public String getDescricaoMunicipioInfracao() {
        return descricaoMunicipioInfracao;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public String getLocalInfracao() {
        return localInfracao;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getNomeCondutorIndicado() {
        return nomeCondutorIndicado;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public Boolean getPermiteSolicitacao() {
        return permiteSolicitacao;
    }

    public Long getPguIndicado() {
        return pguIndicado;
    }

    public String getPlaca() {
        return placa;
    }

    public Integer getPontos() {
        return pontos;
    }

    public Long getRegistroIndicado() {
        return registroIndicado;
    }

    public String getStatusSolicitacao() {
        return statusSolicitacao;
    }

    public Integer getStatusSolicitacaoCodigo() {
        return statusSolicitacaoCodigo;
    }

    public String getTipoInfrator() {
        return tipoInfrator;
    }

    public String getTipoOrgaoAutuador() {
        return tipoOrgaoAutuador;
    }

    public String getUfCNH() {
        return ufCNH;
    }

    public Double getValorInfracao() {
        return valorInfracao;
    }

    /**
     * Setters store the argument as given, null included, with no checks; Gson writes fields
     * directly and does not go through them.
     */
    public void setAit(String ait) {
        this.ait = ait;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCodigoEnquadramento(Long codigoEnquadramento) {
        this.codigoEnquadramento = codigoEnquadramento;
    }

    public void setCodigoMunicipioInfracao(Long codigoMunicipioInfracao) {
        this.codigoMunicipioInfracao = codigoMunicipioInfracao;
    }

    public void setCpfIndicado(String cpfIndicado) {
        this.cpfIndicado = cpfIndicado;
    }

    public void setDataInfracao(Long dataInfracao) {
        this.dataInfracao = dataInfracao;
    }

    public void setDataJulgamento(Long dataJulgamento) {
        this.dataJulgamento = dataJulgamento;
    }

    public void setDataLimiteDefesa(Long dataLimiteDefesa) {
        this.dataLimiteDefesa = dataLimiteDefesa;
    }

    public void setDescricaoEnquadramento(String descricaoEnquadramento) {
        this.descricaoEnquadramento = descricaoEnquadramento;
    }

    public void setDescricaoGravidade(String descricaoGravidade) {
        this.descricaoGravidade = descricaoGravidade;
    }

    public void setDescricaoMunicipioInfracao(String descricaoMunicipioInfracao) {
        this.descricaoMunicipioInfracao = descricaoMunicipioInfracao;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public void setLocalInfracao(String localInfracao) {
        this.localInfracao = localInfracao;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setNomeCondutorIndicado(String nomeCondutorIndicado) {
        this.nomeCondutorIndicado = nomeCondutorIndicado;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setPermiteSolicitacao(Boolean permiteSolicitacao) {
        this.permiteSolicitacao = permiteSolicitacao;
    }

    public void setPguIndicado(Long pguIndicado) {
        this.pguIndicado = pguIndicado;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPontos(Integer pontos) {
        this.pontos = pontos;
    }

    public void setRegistroIndicado(Long registroIndicado) {
        this.registroIndicado = registroIndicado;
    }

    public void setStatusSolicitacao(String statusSolicitacao) {
        this.statusSolicitacao = statusSolicitacao;
    }

    public void setStatusSolicitacaoCodigo(Integer statusSolicitacaoCodigo) {
        this.statusSolicitacaoCodigo = statusSolicitacaoCodigo;
    }

    public void setTipoInfrator(String tipoInfrator) {
        this.tipoInfrator = tipoInfrator;
    }

    public void setTipoOrgaoAutuador(String tipoOrgaoAutuador) {
        this.tipoOrgaoAutuador = tipoOrgaoAutuador;
    }

    public void setUfCNH(String ufCNH) {
        this.ufCNH = ufCNH;
    }

    public void setValorInfracao(Double valorInfracao) {
        this.valorInfracao = valorInfracao;
    }

}
