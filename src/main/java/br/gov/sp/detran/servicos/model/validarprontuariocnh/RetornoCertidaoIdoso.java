package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Certificate response model that shares certidaoDesc, certidaoTipo, codErro, cpfCnpj, hash and
 * numeroCertidao with the course and vehicle models. The state field here is unidadeFederativa,
 * not uf, and the person is nomeBeneficiario, not nome, so code that handles these types together
 * must map each name. It is Serializable without a declared serialVersionUID, so changing the
 * fields stops older serialized copies from reading back.
 */
@Keep
public class RetornoCertidaoIdoso extends AbstractModel implements Serializable {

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
    @c_2("dataNascimento")
    @a_2
    private String dataNascimento;
    @c_2("dataSolicitacao")
    @a_2
    private String dataSolicitacao;
    /**
     * dataVencimento is text. Comparing it as a date needs parsing and a null check first.
     */
    @c_2("dataVencimento")
    @a_2
    private String dataVencimento;
    @c_2("hash")
    @a_2
    private String hash;
    /**
     * id is a String here, as in RetornoProntuarioCnh, so treating it as a number needs parsing.
     */
    @c_2("id")
    @a_2
    private String id;
    @c_2("municipio")
    @a_2
    private String municipio;
    @c_2("nomeBeneficiario")
    @a_2
    private String nomeBeneficiario;
    @c_2("numeroCertidao")
    @a_2
    private String numeroCertidao;
    @c_2("orgaoExpedidor")
    @a_2
    private String orgaoExpedidor;
    @c_2("tipoPessoa")
    @a_2
    private String tipoPessoa;
    @c_2("unidadeFederativa")
    @a_2
    private String unidadeFederativa;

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

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getNomeBeneficiario() {
        return nomeBeneficiario;
    }

    public void setNomeBeneficiario(String nomeBeneficiario) {
        this.nomeBeneficiario = nomeBeneficiario;
    }

    public String getNumeroCertidao() {
        return numeroCertidao;
    }

    public void setNumeroCertidao(String numeroCertidao) {
        this.numeroCertidao = numeroCertidao;
    }

    public String getOrgaoExpedidor() {
        return orgaoExpedidor;
    }

    public void setOrgaoExpedidor(String orgaoExpedidor) {
        this.orgaoExpedidor = orgaoExpedidor;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(String unidadeFederativa) {
        this.unidadeFederativa = unidadeFederativa;
    }
}
