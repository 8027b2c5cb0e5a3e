/*
 * Holds a JSON reply that Gson fills field by field, with each key fixed by @SerializedName so
 * renaming a Java field does not change the wire name. The reply carries a list of RetornoMensagem
 * values next to numeric, Boolean and String fields, and the getters and setters expose each field
 * directly. Every field uses a boxed or reference type, so any key missing from the JSON leaves
 * null, never 0 or false.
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
public class AlterarSenhaRetorno extends AbstractModel implements Serializable {

    @Expose @SerializedName("dicaSenha") private String dicaSenha;
    @Expose @SerializedName("imeiMobile") private String imeiMobile;
    /**
     * Null when the key is absent, not an empty list. The getter returns the stored list itself,
     * so changes a caller makes to it show up here. Java serialization of this object needs the
     * list and each element to be serializable.
     */
    @Expose @SerializedName("msg") private List<RetornoMensagem> msg;
    @Expose @SerializedName("numeroEndCNH") private Integer numeroEndCNH;
    @Expose @SerializedName("qtdCarros") private Integer qtdCarros;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent. Unboxing it
     * directly throws a NullPointerException when it is null.
     */
    @Expose @SerializedName("recadastro") private Boolean recadastro;
    @Expose @SerializedName("senha") private String senha;
    @Expose @SerializedName("senhaAntiga") private String senhaAntiga;
    @Expose @SerializedName("statusCNH") private Integer statusCNH;
    /**
     * An Integer here, while the request class AlterarSenha sends this key as a String.
     */
    @Expose @SerializedName("tipoCadastro") private Integer tipoCadastro;
    @Expose @SerializedName("tipoCondutor") private Integer tipoCondutor;
    @Expose @SerializedName("tipoPessoa") private Integer tipoPessoa;
    @Expose @SerializedName("uid") private String uid;

    public String getDicaSenha() { return dicaSenha; }

    public String getImeiMobile() { return imeiMobile; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public String getSenha() { return senha; }

    public String getSenhaAntiga() { return senhaAntiga; }

    public Integer getStatusCNH() { return statusCNH; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setImeiMobile(String value) { this.imeiMobile = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setSenhaAntiga(String value) { this.senhaAntiga = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}
