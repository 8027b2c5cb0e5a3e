package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Vehicle certificate response model. It carries both certidaoTipo and tipoCertidao, two separate
 * fields under separate keys, so setting one leaves the other untouched. It is Serializable
 * without a declared serialVersionUID, so changing the fields breaks reading older serialized
 * copies.
 */
@Keep
public class RetornoCertidaoVeiculo extends AbstractModel implements Serializable {

    @c_2("certidaoDesc")
    @a_2
    private String certidaoDesc;
    @c_2("certidaoTipo")
    @a_2
    private String certidaoTipo;
    @c_2("codErro")
    @a_2
    private String codErro;
    @c_2("cpfCnpj")
    @a_2
    private String cpfCnpj;
    @c_2("dataSolicitacao")
    @a_2
    private String dataSolicitacao;
    @c_2("hash")
    @a_2
    private String hash;
    /**
     * Serializing this object succeeds only if the list and each ListaVeiculo in it are
     * serializable.
     */
    @c_2("listaVeiculo")
    @a_2
    private List<ListaVeiculo> listaVeiculo;
    @c_2("nome")
    @a_2
    private String nome;
    @c_2("numeroCertidao")
    @a_2
    private String numeroCertidao;
    /**
     * The occurrence count is kept as a String. Arithmetic on it needs parsing, and the caller
     * must handle a null or non-numeric value.
     */
    @c_2("qtdOcorrencia")
    @a_2
    private String qtdOcorrencia;

    @c_2("tipoCertidao")
    @a_2
    private String tipoCertidao;

    @c_2("tipoPessoa")
    @a_2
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

    /**
     * Hands out the stored list, not a copy, and returns null when none was set.
     */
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
