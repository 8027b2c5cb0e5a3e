/*
 * Holds a Gson-mapped set of String, Integer and Boolean values with one getter and one setter per
 * field and no logic of its own. Unlike the result classes in this package, it extends nothing and
 * has no msg list. Unset fields stay null, and by default Gson omits null fields when writing, so
 * only the values that were set appear in the output JSON.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Pessoa implements Serializable {

    @Expose
    @SerializedName("codigoArea")
    private String codigoArea;

    @Expose
    @SerializedName("codigoAreaCelular")
    private String codigoAreaCelular;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("emailAlternativo")
    private String emailAlternativo;

    @Expose
    @SerializedName("fraseSeguranca")
    private String fraseSeguranca;

    /**
     * Stored as an opaque String; this class does not read, format or check it.
     */
    @Expose
    @SerializedName("imeiMobile")
    private String imeiMobile;

    @Expose
    @SerializedName("nome")
    private String nome;

    /**
     * The Boolean fields start as null, not false, so a freshly built Pessoa writes none of these
     * keys until a setter gives them a value.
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
    @SerializedName("telefone")
    private String telefone;

    @Expose
    @SerializedName("telefoneCelular")
    private String telefoneCelular;

    @Expose
    @SerializedName("termoResponsabilidade")
    private Boolean termoResponsabilidade;

    /**
     * Declared as String here, while PesquisarUsuarioPortal and the result classes declare
     * tipoCadastro as Integer, so code moving the value between them has to convert it.
     */
    @Expose
    @SerializedName("tipoCadastro")
    private String tipoCadastro;

    /**
     * Integer, matching tipoPessoa in every class of this package; a null here is left out of the
     * JSON under default Gson settings.
     */
    @Expose
    @SerializedName("tipoPessoa")
    private Integer tipoPessoa;

    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * Text, not a Boolean, the same as usuarioVerificado in PesquisarUsuarioPortal.
     */
    @Expose
    @SerializedName("usuarioVerificado")
    private String usuarioVerificado;

    public String getCodigoArea() {
        return codigoArea;
    }

    public String getCodigoAreaCelular() {
        return codigoAreaCelular;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailAlternativo() {
        return emailAlternativo;
    }

    public String getFraseSeguranca() {
        return fraseSeguranca;
    }

    public String getImeiMobile() {
        return imeiMobile;
    }

    public String getNome() {
        return nome;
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

    public String getTelefone() {
        return telefone;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public Boolean getTermoResponsabilidade() {
        return termoResponsabilidade;
    }

    public String getTipoCadastro() {
        return tipoCadastro;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUid() {
        return uid;
    }

    public String getUsuarioVerificado() {
        return usuarioVerificado;
    }

    public void setCodigoArea(String codigoArea) {
        this.codigoArea = codigoArea;
    }

    public void setCodigoAreaCelular(String codigoAreaCelular) {
        this.codigoAreaCelular = codigoAreaCelular;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailAlternativo(String emailAlternativo) {
        this.emailAlternativo = emailAlternativo;
    }

    public void setFraseSeguranca(String fraseSeguranca) {
        this.fraseSeguranca = fraseSeguranca;
    }

    public void setImeiMobile(String imeiMobile) {
        this.imeiMobile = imeiMobile;
    }

    public void setNome(String nome) {
        this.nome = nome;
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

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public void setTermoResponsabilidade(Boolean termoResponsabilidade) {
        this.termoResponsabilidade = termoResponsabilidade;
    }

    /**
     * Takes the String form; passing an Integer from another model needs an explicit
     * String.valueOf or similar conversion.
     */
    public void setTipoCadastro(String tipoCadastro) {
        this.tipoCadastro = tipoCadastro;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the value as given, with no trimming or check.
     */
    public void setUsuarioVerificado(String usuarioVerificado) {
        this.usuarioVerificado = usuarioVerificado;
    }
}
