/*
 * Holds one flat record that Gson maps to and from JSON. It has plain String fields, boxed Integer
 * and Boolean values, three lists of Etapa under separate keys, a list of Veiculo and a list of
 * RetornoMensagem. Gson reads and writes the private fields directly by reflection through their
 * @SerializedName keys, so the getters and setters serve Java callers only and play no part in the
 * JSON mapping. No accessor validates, defaults or derives anything; each reads or writes exactly
 * one field. A key missing from the JSON leaves its field null.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import mensagem.RetornoMensagem;

@Keep
public class PesquisarUsuarioPortal extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("bairro")
    private String bairro;

    /**
     * The three campoEtapa lists sit under distinct keys and are never merged or compared here;
     * when a key is absent or JSON null the field stays null, not an empty list, so callers must
     * check for null before iterating.
     */
    @Expose
    @SerializedName("campoEtapa1")
    private List<Etapa> campoEtapa1;

    @Expose
    @SerializedName("campoEtapa2")
    private List<Etapa> campoEtapa2;

    @Expose
    @SerializedName("campoEtapa3")
    private List<Etapa> campoEtapa3;

    @Expose
    @SerializedName("cep")
    private String cep;

    @Expose
    @SerializedName("cidade")
    private String cidade;

    @Expose
    @SerializedName("codigoArea")
    private String codigoArea;

    @Expose
    @SerializedName("codigoAreaCelular")
    private String codigoAreaCelular;

    @Expose
    @SerializedName("complemento")
    private String complemento;

    /**
     * Kept as raw text with no date parsing or format check, so whatever string the JSON carries
     * is returned unchanged.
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
    @SerializedName("estado")
    private String estado;

    @Expose
    @SerializedName("fraseSeguranca")
    private String fraseSeguranca;

    /**
     * Same key and element type as the msg field in the other classes of this package, so the same
     * RetornoMensagem handling code can read all of them.
     */
    @Expose
    @SerializedName("msg")
    private List<RetornoMensagem> msg;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("nomeEmpresa")
    private String nomeEmpresa;

    @Expose
    @SerializedName("numero")
    private String numero;

    /**
     * Boxed Integer rather than int, so a missing key gives null instead of 0; assigning the
     * getter's result to an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("numeroEndCNH")
    private Integer numeroEndCNH;

    @Expose
    @SerializedName("numeroRegistroCnh")
    private String numeroRegistroCnh;

    /**
     * Nothing in this class ties this count to veiculos.size(); both are filled independently from
     * their own keys, so the two can differ.
     */
    @Expose
    @SerializedName("qtdCarros")
    private Integer qtdCarros;

    @Expose
    @SerializedName("razaoSocial")
    private String razaoSocial;

    /**
     * Each Boolean here has three states: true, false and null when the key is absent. if
     * (getRecadastro()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(getRecadastro()) treats null as false.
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

    @Expose
    @SerializedName("tipoPessoa")
    private Integer tipoPessoa;

    @Expose
    @SerializedName("uid")
    private String uid;

    /**
     * usuarioAtivo and usuarioVerificado are Strings, unlike the Boolean usuarioCadastrado, so
     * they must be compared as text and not tested as flags.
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

    /**
     * The order of elements is the order of the JSON array; Java serialization of this object also
     * needs every element to be serializable.
     */
    @Expose
    @SerializedName("veiculos")
    private List<Veiculo> veiculos;

    public String getBairro() {
        return bairro;
    }

    /**
     * Returns the stored list itself and not a copy, so adding to or removing from it changes this
     * object's state.
     */
    public List<Etapa> getCampoEtapa1() {
        return campoEtapa1;
    }

    public List<Etapa> getCampoEtapa2() {
        return campoEtapa2;
    }

    public List<Etapa> getCampoEtapa3() {
        return campoEtapa3;
    }

    public String getCep() {
        return cep;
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

    public String getComplemento() {
        return complemento;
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

    public String getEstado() {
        return estado;
    }

    public String getFraseSeguranca() {
        return fraseSeguranca;
    }

    /**
     * May be null when the JSON had no msg key; an empty list and an absent key are different
     * cases.
     */
    public List<RetornoMensagem> getMsg() {
        return msg;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public String getNumero() {
        return numero;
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

    public String getRazaoSocial() {
        return razaoSocial;
    }

    /**
     * Returns the boxed value unchanged, including null.
     */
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

    /**
     * Hands out the same list instance Gson created, with no defensive copy.
     */
    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * Stores the caller's reference without copying, so later changes to that list show through
     * here and in any JSON written afterwards.
     */
    public void setCampoEtapa1(List<Etapa> campoEtapa1) {
        this.campoEtapa1 = campoEtapa1;
    }

    public void setCampoEtapa2(List<Etapa> campoEtapa2) {
        this.campoEtapa2 = campoEtapa2;
    }

    public void setCampoEtapa3(List<Etapa> campoEtapa3) {
        this.campoEtapa3 = campoEtapa3;
    }

    public void setCep(String cep) {
        this.cep = cep;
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

    public void setComplemento(String complemento) {
        this.complemento = complemento;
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

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFraseSeguranca(String fraseSeguranca) {
        this.fraseSeguranca = fraseSeguranca;
    }

    public void setMsg(List<RetornoMensagem> msg) {
        this.msg = msg;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Accepts null, which clears the value; by default Gson then leaves the key out of the JSON it
     * writes.
     */
    public void setNumeroEndCNH(Integer numeroEndCNH) {
        this.numeroEndCNH = numeroEndCNH;
    }

    public void setNumeroRegistroCnh(String numeroRegistroCnh) {
        this.numeroRegistroCnh = numeroRegistroCnh;
    }

    public void setQtdCarros(Integer qtdCarros) {
        this.qtdCarros = qtdCarros;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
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

    /**
     * As with the other list setters, the reference is kept as given, and null is allowed.
     */
    public void setVeiculos(List<Veiculo> veiculos) {
        this.veiculos = veiculos;
    }
}
