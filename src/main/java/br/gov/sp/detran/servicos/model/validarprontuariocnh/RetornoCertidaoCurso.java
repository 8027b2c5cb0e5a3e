/*
 * Holds one course-certificate reply decoded by Gson: each field is filled from the JSON key named
 * in its @SerializedName, and the getters and setters only read or replace those fields, with no
 * checks or conversion. Every value except the course list is kept as a String, so dates, numbers
 * and codes stay exactly as the server wrote them. A key missing from the JSON leaves its field
 * null.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCertidaoCurso extends AbstractModel implements Serializable {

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
     * cpf and cpfCnpj come from separate keys and are independent; Gson fills each only from its
     * own key.
     */
    @SerializedName("cpf")
    @Expose
    private String cpf;
    @SerializedName("cpfCnpj")
    @Expose
    private String cpfCnpj;
    /**
     * Dates stay as plain text with no format check, so "01/02/1990" or an empty string is stored
     * unchanged.
     */
    @SerializedName("dataNascimento")
    @Expose
    private String dataNascimento;
    @SerializedName("dataSolicitacao")
    @Expose
    private String dataSolicitacao;
    @SerializedName("dataValidadeCNH")
    @Expose
    private String dataValidadeCNH;
    @SerializedName("hash")
    @Expose
    private String hash;
    /**
     * The JSON key is "cursos" while the field is listCurso. A JSON array becomes a List of Curso,
     * an empty array gives an empty list, and an absent or null key leaves this null rather than
     * empty.
     */
    @SerializedName("cursos")
    @Expose
    private List<Curso> listCurso;
    @SerializedName("nome")
    @Expose
    private String nome;
    @SerializedName("numeroCertidao")
    @Expose
    private String numeroCertidao;
    @SerializedName("numeroRegistro")
    @Expose
    private String numeroRegistro;
    @SerializedName("organizacao")
    @Expose
    private String organizacao;
    @SerializedName("registroCurso")
    @Expose
    private String registroCurso;
    @SerializedName("rg")
    @Expose
    private String rg;
    @SerializedName("tipoPessoa")
    @Expose
    private String tipoPessoa;
    @SerializedName("uf")
    @Expose
    private String uf;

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

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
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

    public String getDataValidadeCNH() {
        return dataValidadeCNH;
    }

    public void setDataValidadeCNH(String dataValidadeCNH) {
        this.dataValidadeCNH = dataValidadeCNH;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Curso> getListCurso() {
        return listCurso;
    }

    /**
     * Stores the given reference without copying; passing null clears the course list.
     */
    public void setListCurso(List<Curso> listCurso) {
        this.listCurso = listCurso;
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

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public String getOrganizacao() {
        return organizacao;
    }

    public void setOrganizacao(String organizacao) {
        this.organizacao = organizacao;
    }

    public String getRegistroCurso() {
        return registroCurso;
    }

    public void setRegistroCurso(String registroCurso) {
        this.registroCurso = registroCurso;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
