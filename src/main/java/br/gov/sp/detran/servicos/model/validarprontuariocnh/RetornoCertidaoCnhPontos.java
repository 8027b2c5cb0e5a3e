/*
 * Holds the result of a points certificate query: a list of Ait records, holder identification,
 * request data, a total point count and a display flag, each bound by Gson to a JSON key. Gson
 * fills it by reflection and it is Serializable, so the parsed result can be passed on with Java
 * serialization. The accessors only read and overwrite fields, with no conversion or checks.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCertidaoCnhPontos extends AbstractModel implements Serializable {

    /**
     * aits is null when the key is absent, and an empty JSON array gives an empty list, so callers
     * should handle both before iterating.
     */
    @Expose
    @SerializedName("aits")
    private List<Ait> aits;

    @Expose
    @SerializedName("certidaoDesc")
    private String certidaoDesc;

    @Expose
    @SerializedName("certidaoTipo")
    private String certidaoTipo;

    @Expose
    @SerializedName("codErro")
    private String codErro;

    @Expose
    @SerializedName("cpfCnpj")
    private String cpfCnpj;

    @Expose
    @SerializedName("dataSolicitacao")
    private String dataSolicitacao;

    /**
     * exibirPortaria is a boxed Boolean: a missing key leaves it null, and using
     * getExibirPortaria() directly in a condition would then throw on unboxing;
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @Expose
    @SerializedName("exibirPortaria")
    private Boolean exibirPortaria;

    @Expose
    @SerializedName("hash")
    private String hash;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("municipio")
    private String municipio;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("numeroCertidao")
    private String numeroCertidao;

    @Expose
    @SerializedName("numeroRegistro")
    private String numeroRegistro;

    @Expose
    @SerializedName("tipoPessoa")
    private String tipoPessoa;

    /**
     * totalPontos is a String, not a number; a caller summing or comparing must parse it, e.g. "7"
     * to 7, and no check ties it to the entries in aits.
     */
    @Expose
    @SerializedName("totalPontos")
    private String totalPontos;

    public List<Ait> getAits() {
        return aits;
    }

    public String getCertidaoDesc() {
        return certidaoDesc;
    }

    public String getCertidaoTipo() {
        return certidaoTipo;
    }

    public String getCodErro() {
        return codErro;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    /**
     * Returns the wrapper itself, so null passes through unchanged.
     */
    public Boolean getExibirPortaria() {
        return exibirPortaria;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCertidao() {
        return numeroCertidao;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getTotalPontos() {
        return totalPontos;
    }

    /**
     * Stores the caller's list without copying, so both sides share the same list afterwards.
     */
    public void setAits(List<Ait> aits) {
        this.aits = aits;
    }

    public void setCertidaoDesc(String certidaoDesc) {
        this.certidaoDesc = certidaoDesc;
    }

    public void setCertidaoTipo(String certidaoTipo) {
        this.certidaoTipo = certidaoTipo;
    }

    public void setCodErro(String codErro) {
        this.codErro = codErro;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public void setExibirPortaria(Boolean exibirPortaria) {
        this.exibirPortaria = exibirPortaria;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroCertidao(String numeroCertidao) {
        this.numeroCertidao = numeroCertidao;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setTotalPontos(String totalPontos) {
        this.totalPontos = totalPontos;
    }
}
