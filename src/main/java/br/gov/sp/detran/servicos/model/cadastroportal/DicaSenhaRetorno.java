/*
 * Holds a JSON reply that Gson reads into fourteen fields of String, Integer, Boolean and list
 * types, each bound to its key by @SerializedName. The getters and setters read and write the
 * fields directly and add no checks or conversions. Each type is a reference type, so a missing
 * key leaves null, and callers handle null before unboxing the Integer and Boolean fields or
 * looping over the list.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import mensagem.RetornoMensagem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DicaSenhaRetorno extends AbstractModel implements Serializable {

    /**
     * The area code is stored apart from the number in telefoneCelular, both as Strings, so any
     * leading zeros survive, and callers join the two themselves when they need the full number.
     */
    @Expose @SerializedName("codigoAreaCelular") private String codigoAreaCelular;
    @Expose @SerializedName("dicaSenha") private String dicaSenha;
    @Expose @SerializedName("email") private String email;
    /**
     * Null when absent. The getter returns the stored list itself, not a copy.
     */
    @Expose @SerializedName("msg") private List<RetornoMensagem> msg;
    @Expose @SerializedName("numeroEndCNH") private Integer numeroEndCNH;
    @Expose @SerializedName("qtdCarros") private Integer qtdCarros;
    @Expose @SerializedName("recadastro") private Boolean recadastro;
    /**
     * Boxed Boolean. An absent key leaves null, which an unchecked unboxing turns into a
     * NullPointerException.
     */
    @Expose @SerializedName("receberSMS") private Boolean receberSMS;
    @Expose @SerializedName("statusCNH") private Integer statusCNH;
    @Expose @SerializedName("telefoneCelular") private String telefoneCelular;
    @Expose @SerializedName("tipoCadastro") private Integer tipoCadastro;
    @Expose @SerializedName("tipoCondutor") private Integer tipoCondutor;
    @Expose @SerializedName("tipoPessoa") private Integer tipoPessoa;
    @Expose @SerializedName("uid") private String uid;

    public String getCodigoAreaCelular() { return codigoAreaCelular; }

    public String getDicaSenha() { return dicaSenha; }

    public String getEmail() { return email; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public Boolean getReceberSMS() { return receberSMS; }

    public Integer getStatusCNH() { return statusCNH; }

    public String getTelefoneCelular() { return telefoneCelular; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setCodigoAreaCelular(String value) { this.codigoAreaCelular = value; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setEmail(String value) { this.email = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setReceberSMS(Boolean value) { this.receberSMS = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTelefoneCelular(String value) { this.telefoneCelular = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}
