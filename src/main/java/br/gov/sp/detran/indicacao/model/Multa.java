package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class Multa implements Serializable {

    /**
     * Every field starts as null because the constructor assigns nothing and all field types are
     * wrappers. A value that is never set stays null rather than becoming 0 or false.
     */
    @a_2
    @c_2("ait")
    private String ait;

    @a_2
    @c_2("codigo")
    private String codigo;

    @a_2
    @c_2("codigoEnquadramento")
    private Long codigoEnquadramento;

    @a_2
    @c_2("codigoMunicipioInfracao")
    private Long codigoMunicipioInfracao;

    /**
     * Held as a String, unlike the Long cpf in NomeInfratorRetorno. Moving a value between the two
     * needs parsing or formatting, including restoring leading zeros.
     */
    @a_2
    @c_2("cpfIndicado")
    private String cpfIndicado;

    /**
     * The three date fields are plain Long values, not date objects, and this class does no
     * conversion on them.
     */
    @a_2
    @c_2("dataInfracao")
    private Long dataInfracao;

    @a_2
    @c_2("dataJulgamento")
    private Long dataJulgamento;

    @a_2
    @c_2("dataLimiteDefesa")
    private Long dataLimiteDefesa;

    @a_2
    @c_2("descricaoEnquadramento")
    private String descricaoEnquadramento;

    @a_2
    @c_2("descricaoGravidade")
    private String descricaoGravidade;

    @a_2
    @c_2("descricaoMunicipioInfracao")
    private String descricaoMunicipioInfracao;

    @a_2
    @c_2("justificativa")
    private String justificativa;

    @a_2
    @c_2("localInfracao")
    private String localInfracao;

    @a_2
    @c_2("mensagem")
    private String mensagem;

    @a_2
    @c_2("nomeCondutorIndicado")
    private String nomeCondutorIndicado;

    @a_2
    @c_2("observacoes")
    private String observacoes;

    /**
     * Boolean wrapper: testing it directly in an if or with ! unboxes it and throws
     * NullPointerException when it is null. Boolean.TRUE.equals(...) treats null as false.
     */
    @a_2
    @c_2("permiteSolicitacao")
    private Boolean permiteSolicitacao;

    @a_2
    @c_2("pguIndicado")
    private Long pguIndicado;

    @a_2
    @c_2("placa")
    private String placa;

    /**
     * Integer wrapper, so arithmetic or comparison on an unset value throws NullPointerException
     * while unboxing.
     */
    @a_2
    @c_2("pontos")
    private Integer pontos;

    @a_2
    @c_2("registroIndicado")
    private Long registroIndicado;

    @a_2
    @c_2("statusSolicitacao")
    private String statusSolicitacao;

    /**
     * Stored independently of statusSolicitacao. Nothing here keeps the text and the code in step,
     * so setting one leaves the other unchanged.
     */
    @a_2
    @c_2("statusSolicitacaoCodigo")
    private Integer statusSolicitacaoCodigo;

    @a_2
    @c_2("tipoInfrator")
    private String tipoInfrator;

    @a_2
    @c_2("tipoOrgaoAutuador")
    private String tipoOrgaoAutuador;

    @a_2
    @c_2("ufCNH")
    private String ufCNH;

    /**
     * Double is binary floating point: 0.1 + 0.2 gives 0.30000000000000004. Round before
     * displaying, summing or comparing amounts.
     */
    @a_2
    @c_2("valorInfracao")
    private Double valorInfracao;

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
