/*
 * Holds one registration record read from a JSON response by Gson. Each private field is bound to
 * the JSON key named in its @SerializedName, so the Java field name can change freely but the key
 * string must keep matching the response exactly, case included. Getters and setters only read and
 * write the fields, with no checks or conversion, so dates, phone numbers and codes stay as
 * received. Integer and Boolean fields are boxed, so a key missing from the response leaves them
 * null rather than 0 or false. The class is also Serializable, so a filled instance can be written
 * whole with Java serialization.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mensagem.RetornoMensagem;

@Keep
public class RetornoCadastro extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("bairro")
    private String bairro;

    @Expose
    @SerializedName("cidade")
    private String cidade;

    @Expose
    @SerializedName("codigoArea")
    private String codigoArea;

    @Expose
    @SerializedName("codigoAreaCelular")
    private String codigoAreaCelular;

    /**
     * The birth date is kept as the raw string from the response, with no format parsed or checked
     * here, so any date handling belongs to the caller.
     */
    @Expose
    @SerializedName("dataNascimento")
    private String dataNascimento;

    @Expose
    @SerializedName("dicaSenha")
    private String dicaSenha;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("emailAlternativo")
    private String emailAlternativo;

    @Expose
    @SerializedName("emailFacebook")
    private String emailFacebook;

    @Expose
    @SerializedName("emailGmail")
    private String emailGmail;

    @Expose
    @SerializedName("endereco")
    private String endereco;

    @Expose
    @SerializedName("fraseSeguranca")
    private String fraseSeguranca;

    /**
     * Left null, not empty, when the response has no msg key; otherwise Gson fills it with a new
     * list. Java serialization of this object succeeds only if that list and every RetornoMensagem
     * in it are Serializable.
     */
    @Expose
    @SerializedName("msg")
    private List<RetornoMensagem> msg;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("numeroEndCNH")
    private Integer numeroEndCNH;

    @Expose
    @SerializedName("numeroRegistroCnh")
    private String numeroRegistroCnh;

    @Expose
    @SerializedName("qtdCarros")
    private Integer qtdCarros;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent.
     * Unboxing it directly, as in if (getRecadastro()), throws NullPointerException on null, while
     * Boolean.TRUE.equals(getRecadastro()) treats null as false; the same holds for the other
     * Boolean fields.
     */
    @Expose
    @SerializedName("recadastro")
    private Boolean recadastro;

    @Expose
    @SerializedName("receberEmail")
    private Boolean receberEmail;

    @Expose
    @SerializedName("receberSMS")
    private Boolean receberSMS;

    @Expose
    @SerializedName("rg")
    private String rg;

    /**
     * Integer codes like this one arrive as plain numbers with no mapping to names in this class.
     * A missing key gives null, so compare with equals or check for null before unboxing.
     */
    @Expose
    @SerializedName("statusCNH")
    private Integer statusCNH;

    @Expose
    @SerializedName("telefone")
    private String telefone;

    @Expose
    @SerializedName("telefoneCelular")
    private String telefoneCelular;

    @Expose
    @SerializedName("termoResponsabilidade")
    private Boolean termoResponsabilidade;

    @Expose
    @SerializedName("tipoCadastro")
    private Integer tipoCadastro;

    @Expose
    @SerializedName("tipoCondutor")
    private Integer tipoCondutor;

    /**
     * Kept as a raw Integer. TipoPessoaEnum carries codes 1 and 2 through getTipo, but nothing
     * here converts between the two, so any match must be made by comparing values.
     */
    @Expose
    @SerializedName("tipoPessoa")
    private Integer tipoPessoa;

    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * Unlike usuarioCadastrado, which is a Boolean, this flag and usuarioVerificado are strings,
     * so they hold whatever text the response sends and must be compared as text.
     */
    @Expose
    @SerializedName("usuarioAtivo")
    private String usuarioAtivo;

    @Expose
    @SerializedName("usuarioCadastrado")
    private Boolean usuarioCadastrado;

    @Expose
    @SerializedName("usuarioVerificado")
    private String usuarioVerificado;

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getCodigoArea() {
        return codigoArea;
    }

    public String getCodigoAreaCelular() {
        return codigoAreaCelular;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public String getDicaSenha() {
        return dicaSenha;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailAlternativo() {
        return emailAlternativo;
    }

    public String getEmailFacebook() {
        return emailFacebook;
    }

    public String getEmailGmail() {
        return emailGmail;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getFraseSeguranca() {
        return fraseSeguranca;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<RetornoMensagem> getMsg() {
        return msg;
    }

    public String getNome() {
        return nome;
    }

    public Integer getNumeroEndCNH() {
        return numeroEndCNH;
    }

    public String getNumeroRegistroCnh() {
        return numeroRegistroCnh;
    }

    public Integer getQtdCarros() {
        return qtdCarros;
    }

    public Boolean getRecadastro() {
        return recadastro;
    }

    public Boolean getReceberEmail() {
        return receberEmail;
    }

    public Boolean getReceberSMS() {
        return receberSMS;
    }

    public String getRg() {
        return rg;
    }

    public Integer getStatusCNH() {
        return statusCNH;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public Boolean getTermoResponsabilidade() {
        return termoResponsabilidade;
    }

    public Integer getTipoCadastro() {
        return tipoCadastro;
    }

    public Integer getTipoCondutor() {
        return tipoCondutor;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUid() {
        return uid;
    }

    public String getUsuarioAtivo() {
        return usuarioAtivo;
    }

    public Boolean getUsuarioCadastrado() {
        return usuarioCadastrado;
    }

    public String getUsuarioVerificado() {
        return usuarioVerificado;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setCodigoArea(String codigoArea) {
        this.codigoArea = codigoArea;
    }

    public void setCodigoAreaCelular(String codigoAreaCelular) {
        this.codigoAreaCelular = codigoAreaCelular;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setDicaSenha(String dicaSenha) {
        this.dicaSenha = dicaSenha;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailAlternativo(String emailAlternativo) {
        this.emailAlternativo = emailAlternativo;
    }

    public void setEmailFacebook(String emailFacebook) {
        this.emailFacebook = emailFacebook;
    }

    public void setEmailGmail(String emailGmail) {
        this.emailGmail = emailGmail;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setFraseSeguranca(String fraseSeguranca) {
        this.fraseSeguranca = fraseSeguranca;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here too.
     */
    public void setMsg(List<RetornoMensagem> msg) {
        this.msg = msg;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroEndCNH(Integer numeroEndCNH) {
        this.numeroEndCNH = numeroEndCNH;
    }

    public void setNumeroRegistroCnh(String numeroRegistroCnh) {
        this.numeroRegistroCnh = numeroRegistroCnh;
    }

    public void setQtdCarros(Integer qtdCarros) {
        this.qtdCarros = qtdCarros;
    }

    public void setRecadastro(Boolean recadastro) {
        this.recadastro = recadastro;
    }

    public void setReceberEmail(Boolean receberEmail) {
        this.receberEmail = receberEmail;
    }

    public void setReceberSMS(Boolean receberSMS) {
        this.receberSMS = receberSMS;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setStatusCNH(Integer statusCNH) {
        this.statusCNH = statusCNH;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public void setTermoResponsabilidade(Boolean termoResponsabilidade) {
        this.termoResponsabilidade = termoResponsabilidade;
    }

    public void setTipoCadastro(Integer tipoCadastro) {
        this.tipoCadastro = tipoCadastro;
    }

    public void setTipoCondutor(Integer tipoCondutor) {
        this.tipoCondutor = tipoCondutor;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsuarioAtivo(String usuarioAtivo) {
        this.usuarioAtivo = usuarioAtivo;
    }

    public void setUsuarioCadastrado(Boolean usuarioCadastrado) {
        this.usuarioCadastrado = usuarioCadastrado;
    }

    public void setUsuarioVerificado(String usuarioVerificado) {
        this.usuarioVerificado = usuarioVerificado;
    }
}
