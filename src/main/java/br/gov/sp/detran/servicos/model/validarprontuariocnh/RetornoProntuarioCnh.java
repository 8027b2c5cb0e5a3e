/*
 * Holds one driver-record reply decoded by Gson, with most fields filled from the JSON key in
 * their @SerializedName and kept as Strings. It also carries a list of ObservacaoProntuarioCnh and
 * an idLocal value that has no JSON key annotation. The getters and setters read and replace
 * fields directly, with no validation, and absent keys leave fields null.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoProntuarioCnh extends AbstractModel implements Serializable {

    @SerializedName("categoria")
    @Expose
    private String categoria;
    @SerializedName("codErro")
    @Expose
    private String codErro;
    @SerializedName("cpf")
    @Expose
    private String cpf;
    @SerializedName("dataCancelamento")
    @Expose
    private String dataCancelamento;
    @SerializedName("dataEmissao")
    @Expose
    private String dataEmissao;
    @SerializedName("dataHabilitacao")
    @Expose
    private String dataHabilitacao;
    @SerializedName("dataNascimento")
    @Expose
    private String dataNascimento;
    @SerializedName("dataSolicitacao")
    @Expose
    private String dataSolicitacao;
    @SerializedName("dataValidade")
    @Expose
    private String dataValidade;
    @SerializedName("dataValidadeCertificado")
    @Expose
    private String dataValidadeCertificado;
    /**
     * id holds the server's identifier as text, separate from the numeric idLocal below.
     */
    @SerializedName("id")
    @Expose
    private String id;
    private Integer idLocal;
    @SerializedName("nacionalidade")
    @Expose
    private String nacionalidade;
    @SerializedName("naturalidade")
    @Expose
    private String naturalidade;
    @SerializedName("nome")
    @Expose
    private String nome;
    @SerializedName("numeroDigCertidao")
    @Expose
    private String numeroDigCertidao;
    @SerializedName("numeroRegistro")
    @Expose
    private String numeroRegistro;
    /**
     * The three CNH notes, obsSusp1 and obsValid are separate String fields, each set only from
     * its own key. A reply can fill any subset of them.
     */
    @SerializedName("obsCNH1")
    @Expose
    private String obsCNH1;
    @SerializedName("obsCNH2")
    @Expose
    private String obsCNH2;
    @SerializedName("obsCNH3")
    @Expose
    private String obsCNH3;
    @SerializedName("obsSusp1")
    @Expose
    private String obsSusp1;
    @SerializedName("obsValid")
    @Expose
    private String obsValid;
    /**
     * The explicit null matches the default, so a reply without "observacoes" leaves the list
     * null. An empty JSON array gives an empty list instead.
     */
    @SerializedName("observacoes")
    @Expose
    private List<ObservacaoProntuarioCnh> observacoes = null;
    @SerializedName("organizacao")
    @Expose
    private String organizacao;
    @SerializedName("rg")
    @Expose
    private String rg;
    @SerializedName("uf")
    @Expose
    private String uf;

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getCodErro() {
        return codErro;
    }

    public void setCodErro(String codErro) {
        this.codErro = codErro;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(String dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getDataHabilitacao() {
        return dataHabilitacao;
    }

    public void setDataHabilitacao(String dataHabilitacao) {
        this.dataHabilitacao = dataHabilitacao;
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

    public String getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(String dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getDataValidadeCertificado() {
        return dataValidadeCertificado;
    }

    public void setDataValidadeCertificado(String dataValidadeCertificado) {
        this.dataValidadeCertificado = dataValidadeCertificado;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public String getNaturalidade() {
        return naturalidade;
    }

    public void setNaturalidade(String naturalidade) {
        this.naturalidade = naturalidade;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNumeroDigCertidao() {
        return numeroDigCertidao;
    }

    public void setNumeroDigCertidao(String numeroDigCertidao) {
        this.numeroDigCertidao = numeroDigCertidao;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public String getObsCNH1() {
        return obsCNH1;
    }

    public void setObsCNH1(String obsCNH1) {
        this.obsCNH1 = obsCNH1;
    }

    public String getObsCNH2() {
        return obsCNH2;
    }

    public void setObsCNH2(String obsCNH2) {
        this.obsCNH2 = obsCNH2;
    }

    public String getObsCNH3() {
        return obsCNH3;
    }

    public void setObsCNH3(String obsCNH3) {
        this.obsCNH3 = obsCNH3;
    }

    public String getObsSusp1() {
        return obsSusp1;
    }

    public void setObsSusp1(String obsSusp1) {
        this.obsSusp1 = obsSusp1;
    }

    public String getObsValid() {
        return obsValid;
    }

    public void setObsValid(String obsValid) {
        this.obsValid = obsValid;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes affect this object.
     */
    public List<ObservacaoProntuarioCnh> getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(List<ObservacaoProntuarioCnh> observacoes) {
        this.observacoes = observacoes;
    }

    public String getOrganizacao() {
        return organizacao;
    }

    public void setOrganizacao(String organizacao) {
        this.organizacao = organizacao;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * Returns the boxed value, which is null until set or filled; unboxing it into an int at that
     * point throws NullPointerException.
     */
    public Integer getIdLocal() {
        return idLocal;
    }

    /**
     * Takes an Integer so null can be stored to mean that no local id is assigned.
     */
    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }
}
