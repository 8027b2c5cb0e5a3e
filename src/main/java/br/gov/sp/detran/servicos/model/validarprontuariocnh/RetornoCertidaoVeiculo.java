/*
 * Holds one vehicle-certificate reply decoded by Gson, with fields filled from the JSON keys in
 * their @SerializedName and accessors that only read or replace them. The vehicles arrive as a
 * list of ListaVeiculo; every other value is a String. A key missing from the JSON leaves its
 * field null.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCertidaoVeiculo extends AbstractModel implements Serializable {

    @SerializedName("certidaoDesc")
    @Expose
    private String certidaoDesc;
    @SerializedName("certidaoTipo")
    @Expose
    private String certidaoTipo;
    @SerializedName("codErro")
    @Expose
    private String codErro;
    @SerializedName("cpfCnpj")
    @Expose
    private String cpfCnpj;
    @SerializedName("dataSolicitacao")
    @Expose
    private String dataSolicitacao;
    @SerializedName("hash")
    @Expose
    private String hash;
    /**
     * An absent or null "listaVeiculo" key leaves this null, while an empty array gives an empty
     * list, so callers must tell the two apart.
     */
    @SerializedName("listaVeiculo")
    @Expose
    private List<ListaVeiculo> listaVeiculo;
    @SerializedName("nome")
    @Expose
    private String nome;
    @SerializedName("numeroCertidao")
    @Expose
    private String numeroCertidao;
    /**
     * The count is stored as a String. Gson turns a JSON number 3 into "3", and any arithmetic
     * needs a parse that can fail on empty or non-numeric text.
     */
    @SerializedName("qtdOcorrencia")
    @Expose
    private String qtdOcorrencia;

    /**
     * tipoCertidao and certidaoTipo map two distinct keys. Gson fills each one independently, so
     * either can be null while the other is set.
     */
    @SerializedName("tipoCertidao")
    @Expose
    private String tipoCertidao;

    @SerializedName("tipoPessoa")
    @Expose
    private String tipoPessoa;

    public String getCertidaoDesc() {
        return certidaoDesc;
    }

    public void setCertidaoDesc(String certidaoDesc) {
        this.certidaoDesc = certidaoDesc;
    }

    public String getCertidaoTipo() {
        return certidaoTipo;
    }

    public void setCertidaoTipo(String certidaoTipo) {
        this.certidaoTipo = certidaoTipo;
    }

    public String getCodErro() {
        return codErro;
    }

    public void setCodErro(String codErro) {
        this.codErro = codErro;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public List<ListaVeiculo> getListaVeiculo() {
        return listaVeiculo;
    }

    public void setListaVeiculo(List<ListaVeiculo> listaVeiculo) {
        this.listaVeiculo = listaVeiculo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNumeroCertidao() {
        return numeroCertidao;
    }

    public void setNumeroCertidao(String numeroCertidao) {
        this.numeroCertidao = numeroCertidao;
    }

    public String getQtdOcorrencia() {
        return qtdOcorrencia;
    }

    public void setQtdOcorrencia(String qtdOcorrencia) {
        this.qtdOcorrencia = qtdOcorrencia;
    }

    public String getTipoCertidao() {
        return tipoCertidao;
    }

    public void setTipoCertidao(String tipoCertidao) {
        this.tipoCertidao = tipoCertidao;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }
}
