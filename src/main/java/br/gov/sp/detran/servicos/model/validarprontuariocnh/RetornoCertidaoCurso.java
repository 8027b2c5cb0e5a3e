package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Response model for a course certificate. Every field is a String or a list and may be null, so
 * dates and numbers arrive as text; callers must parse them and handle null. It is Serializable
 * with no serialVersionUID declared, so adding, removing or retyping a field changes the computed
 * UID, and earlier serialized copies will no longer read back.
 */
@Keep
public class RetornoCertidaoCurso extends AbstractModel implements Serializable {

    @c_2("certidaoDesc")
    @a_2
    private String certidaoDesc;
    @c_2("certidaoTipo")
    @a_2
    private String certidaoTipo;
    @c_2("codErro")
    @a_2
    private String codErro;
    @c_2("cpf")
    @a_2
    private String cpf;
    @c_2("cpfCnpj")
    @a_2
    private String cpfCnpj;
    @c_2("dataNascimento")
    @a_2
    private String dataNascimento;
    @c_2("dataSolicitacao")
    @a_2
    private String dataSolicitacao;
    @c_2("dataValidadeCNH")
    @a_2
    private String dataValidadeCNH;
    @c_2("hash")
    @a_2
    private String hash;
    /**
     * The annotation key is "cursos" but the field is listCurso, so the two names differ. Renaming
     * the field does not change the key. This object serializes only if the list and every Curso
     * in it are serializable.
     */
    @c_2("cursos")
    @a_2
    private List<Curso> listCurso;
    @c_2("nome")
    @a_2
    private String nome;
    @c_2("numeroCertidao")
    @a_2
    private String numeroCertidao;
    @c_2("numeroRegistro")
    @a_2
    private String numeroRegistro;
    @c_2("organizacao")
    @a_2
    private String organizacao;
    @c_2("registroCurso")
    @a_2
    private String registroCurso;
    @c_2("rg")
    @a_2
    private String rg;
    @c_2("tipoPessoa")
    @a_2
    private String tipoPessoa;
    @c_2("uf")
    @a_2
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
     * Returns the stored list itself, not a copy, so a caller's edits change this object. It is
     * null until set.
     */
    public List<Curso> getListCurso() {
        return listCurso;
    }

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
