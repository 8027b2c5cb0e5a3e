/*
 * Holds one elderly-person certificate reply decoded by Gson, with each field filled from the JSON
 * key in its @SerializedName. The accessors read and write fields directly, with no validation.
 * Every field, the dates included, is a String, and a key absent from the JSON leaves its field
 * null. The model has no list and no nested objects, so one parse fills it completely.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCertidaoIdoso extends AbstractModel implements Serializable {

    @SerializedName("certidaoDesc")
    @Expose
    private String certidaoDesc;
    @SerializedName("certidaoTipo")
    @Expose
    private String certidaoTipo;
    @SerializedName("codErro")
    @Expose
    private String codErro;
    /**
     * Unlike the course reply, this model has only cpfCnpj and no separate cpf field, so code
     * moving between the two types must use the matching getter.
     */
    @SerializedName("cpfCnpj")
    @Expose
    private String cpfCnpj;
    @SerializedName("dataNascimento")
    @Expose
    private String dataNascimento;
    @SerializedName("dataSolicitacao")
    @Expose
    private String dataSolicitacao;
    /**
     * The expiry date is read from "dataVencimento" and kept as raw text. Comparing it with
     * another date needs parsing by the caller.
     */
    @SerializedName("dataVencimento")
    @Expose
    private String dataVencimento;
    @SerializedName("hash")
    @Expose
    private String hash;
    /**
     * The id is a String, so a numeric JSON id such as 42 is stored as "42" and compares by text,
     * not by value.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("municipio")
    @Expose
    private String municipio;
    /**
     * The holder's name comes from "nomeBeneficiario" and the state from "unidadeFederativa", not
     * from the "nome" and "uf" keys the other replies use.
     */
    @SerializedName("nomeBeneficiario")
    @Expose
    private String nomeBeneficiario;
    @SerializedName("numeroCertidao")
    @Expose
    private String numeroCertidao;
    @SerializedName("orgaoExpedidor")
    @Expose
    private String orgaoExpedidor;
    @SerializedName("tipoPessoa")
    @Expose
    private String tipoPessoa;
    @SerializedName("unidadeFederativa")
    @Expose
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
