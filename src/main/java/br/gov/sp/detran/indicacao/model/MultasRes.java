/*
 * Plain holder for one record's values, whose getters and setters store and return fields
 * unchanged. It has no @SerializedName, so Gson with default settings would match keys to the
 * field names themselves. Renaming a field therefore changes the key it expects.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MultasRes implements Serializable {

    private String autoInfracao;
    private String codInfracao;
    /**
     * data is a String here, while Multa keeps its dates as Long, so date handling for the two
     * types needs separate code.
     */
    private String data;
    private String descricao;
    private String endereco;
    /**
     * gravidade and penalidade are primitive int, so a missing key leaves 0, which cannot be told
     * apart from a real 0; the reference fields stay null instead.
     */
    private int gravidade;
    private String orgaoAtuador;
    private int penalidade;
    private String placa;
    private String situacao;
    private Double valor;

    public String getAutoInfracao() {
        return autoInfracao;
    }

    public String getCodInfracao() {
        return codInfracao;
    }

    public String getData() {
        return data;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEndereco() {
        return endereco;
    }

    public int getGravidade() {
        return gravidade;
    }

    public String getOrgaoAtuador() {
        return orgaoAtuador;
    }

    public int getPenalidade() {
        return penalidade;
    }

    public String getPlaca() {
        return placa;
    }

    public String getSituacao() {
        return situacao;
    }

    public Double getValor() {
        return valor;
    }

    public void setAutoInfracao(String autoInfracao) {
        this.autoInfracao = autoInfracao;
    }

    public void setCodInfracao(String codInfracao) {
        this.codInfracao = codInfracao;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setGravidade(int gravidade) {
        this.gravidade = gravidade;
    }

    public void setOrgaoAtuador(String orgaoAtuador) {
        this.orgaoAtuador = orgaoAtuador;
    }

    public void setPenalidade(int penalidade) {
        this.penalidade = penalidade;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

}
