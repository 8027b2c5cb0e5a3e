/*
 * Holds the result of a CNH certificate query: personal and licence data, issue, request and
 * validity dates, certificate numbers, observation texts and a list of structured observations,
 * each bound by Gson to a JSON key. It extends AbstractModel and is Serializable, so a parsed
 * instance can be passed on with Java serialization. The accessors only read and overwrite fields,
 * and idLocal is the one field outside the annotated JSON mapping.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCertidaoCnh extends AbstractModel implements Serializable {
    @Expose
    @SerializedName("categoria")
    private String categoria;

    @Expose
    @SerializedName("certidaoDesc")
    private String certidaoDesc;

    @Expose
    @SerializedName("certidaoTipo")
    private String certidaoTipo;

    /**
     * A codErro is carried both here and in CertidaoGenericaRes; the two are independent fields
     * and neither is derived from the other in this class.
     */
    @Expose
    @SerializedName("codErro")
    private String codErro;

    /**
     * cpfCnpj is kept exactly as received; no formatting, masking or digit check is applied, and
     * tipoPessoa alongside it is also just a string.
     */
    @Expose
    @SerializedName("cpfCnpj")
    private String cpfCnpj;

    /**
     * All date fields are raw strings in whatever format the payload uses, so compare or sort them
     * only after parsing.
     */
    @Expose
    @SerializedName("dataEmissao")
    private String dataEmissao;

    @Expose
    @SerializedName("dataHabilitacao")
    private String dataHabilitacao;

    @Expose
    @SerializedName("dataNascimento")
    private String dataNascimento;

    @Expose
    @SerializedName("dataSolicitacao")
    private String dataSolicitacao;

    @Expose
    @SerializedName("dataValidade")
    private String dataValidade;

    @Expose
    @SerializedName("dataValidadeCertificado")
    private String dataValidadeCertificado;

    /**
     * hash is stored and returned unchanged; nothing here computes or verifies it.
     */
    @Expose
    @SerializedName("hash")
    private String hash;

    @Expose
    @SerializedName("id")
    private String id;

    private Integer idLocal;

    @Expose
    @SerializedName("nacionalidade")
    private String nacionalidade;

    @Expose
    @SerializedName("naturalidade")
    private String naturalidade;

    @Expose
    @SerializedName("nome")
    private String nome;

    /**
     * The certificate number and its digit arrive as separate strings; this class does not join
     * them or check the digit.
     */
    @Expose
    @SerializedName("numeroCertidao")
    private String numeroCertidao;

    @Expose
    @SerializedName("numeroDigCertidao")
    private String numeroDigCertidao;

    @Expose
    @SerializedName("numeroRegistro")
    private String numeroRegistro;

    /**
     * Observations arrive both as fixed text slots (obsCNH1 to obsCNH3, obsSusp1, obsValid) and as
     * the observacoes list; this class keeps them apart and does not merge or deduplicate them.
     */
    @Expose
    @SerializedName("obsCNH1")
    private String obsCNH1;

    @Expose
    @SerializedName("obsCNH2")
    private String obsCNH2;

    @Expose
    @SerializedName("obsCNH3")
    private String obsCNH3;

    @Expose
    @SerializedName("obsSusp1")
    private String obsSusp1;

    @Expose
    @SerializedName("obsValid")
    private String obsValid;

    /**
     * The list is null when the key is absent and empty for an empty JSON array; Java
     * serialization of this object succeeds only if the list and its elements are serializable.
     */
    @Expose
    @SerializedName("observacoes")
    private List<ObservacaoCertidaoProntuarioCnh> observacoes;

    @Expose
    @SerializedName("organizacao")
    private String organizacao;

    @Expose
    @SerializedName("rg")
    private String rg;

    @Expose
    @SerializedName("tipoPessoa")
    private String tipoPessoa;

    @Expose
    @SerializedName("uf")
    private String uf;

    public String getCategoria() {
        return categoria;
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

    public String getDataEmissao() {
        return dataEmissao;
    }

    public String getDataHabilitacao() {
        return dataHabilitacao;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    public String getDataValidade() {
        return dataValidade;
    }

    public String getDataValidadeCertificado() {
        return dataValidadeCertificado;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public Integer getIdLocal() {
        return idLocal;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public String getNaturalidade() {
        return naturalidade;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCertidao() {
        return numeroCertidao;
    }

    public String getNumeroDigCertidao() {
        return numeroDigCertidao;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public String getObsCNH1() {
        return obsCNH1;
    }

    public String getObsCNH2() {
        return obsCNH2;
    }

    public String getObsCNH3() {
        return obsCNH3;
    }

    public String getObsSusp1() {
        return obsSusp1;
    }

    public String getObsValid() {
        return obsValid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ObservacaoCertidaoProntuarioCnh> getObservacoes() {
        return observacoes;
    }

    public String getOrganizacao() {
        return organizacao;
    }

    public String getRg() {
        return rg;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUf() {
        return uf;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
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

    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public void setDataHabilitacao(String dataHabilitacao) {
        this.dataHabilitacao = dataHabilitacao;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public void setDataValidade(String dataValidade) {
        this.dataValidade = dataValidade;
    }

    public void setDataValidadeCertificado(String dataValidadeCertificado) {
        this.dataValidadeCertificado = dataValidadeCertificado;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public void setNaturalidade(String naturalidade) {
        this.naturalidade = naturalidade;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroCertidao(String numeroCertidao) {
        this.numeroCertidao = numeroCertidao;
    }

    public void setNumeroDigCertidao(String numeroDigCertidao) {
        this.numeroDigCertidao = numeroDigCertidao;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public void setObsCNH1(String obsCNH1) {
        this.obsCNH1 = obsCNH1;
    }

    public void setObsCNH2(String obsCNH2) {
        this.obsCNH2 = obsCNH2;
    }

    public void setObsCNH3(String obsCNH3) {
        this.obsCNH3 = obsCNH3;
    }

    public void setObsSusp1(String obsSusp1) {
        this.obsSusp1 = obsSusp1;
    }

    public void setObsValid(String obsValid) {
        this.obsValid = obsValid;
    }

    /**
     * Keeps the given list reference as is; later changes to that list by the caller are visible
     * here.
     */
    public void setObservacoes(List<ObservacaoCertidaoProntuarioCnh> observacoes) {
        this.observacoes = observacoes;
    }

    public void setOrganizacao(String organizacao) {
        this.organizacao = organizacao;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
