/*
 * Holds a JSON reply that Gson fills from the keys named in @SerializedName, with getters and
 * setters over each field. The reply mixes a list of RetornoMensagem values with Integer, Boolean
 * and String fields. All of these are reference types, so every key missing from the JSON comes
 * back as null, and callers check before unboxing or iterating.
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
public class ConcluirCadastroRetorno extends AbstractModel implements Serializable {

    @Expose @SerializedName("dicaSenha") private String dicaSenha;
    /**
     * Null when the key is missing, not empty. The getter returns the stored list itself, so any
     * change a caller makes to it shows up here.
     */
    @Expose @SerializedName("msg") private List<RetornoMensagem> msg;
    @Expose @SerializedName("numeroEndCNH") private Integer numeroEndCNH;
    @Expose @SerializedName("qtdCarros") private Integer qtdCarros;
    /**
     * Boxed Boolean, so true, false and null are all possible; an unchecked if on it throws a
     * NullPointerException when it is null.
     */
    @Expose @SerializedName("recadastro") private Boolean recadastro;
    @Expose @SerializedName("senha") private String senha;
    /**
     * An Integer code kept as received; this class defines no meaning for its values.
     */
    @Expose @SerializedName("statusCNH") private Integer statusCNH;
    @Expose @SerializedName("tipoCadastro") private Integer tipoCadastro;
    @Expose @SerializedName("tipoCondutor") private Integer tipoCondutor;
    @Expose @SerializedName("tipoPessoa") private Integer tipoPessoa;

    public String getDicaSenha() { return dicaSenha; }

    public List<RetornoMensagem> getMsg() { return msg; }

    public Integer getNumeroEndCNH() { return numeroEndCNH; }

    public Integer getQtdCarros() { return qtdCarros; }

    public Boolean getRecadastro() { return recadastro; }

    public String getSenha() { return senha; }

    public Integer getStatusCNH() { return statusCNH; }

    public Integer getTipoCadastro() { return tipoCadastro; }

    public Integer getTipoCondutor() { return tipoCondutor; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setMsg(List<RetornoMensagem> value) { this.msg = value; }

    public void setNumeroEndCNH(Integer value) { this.numeroEndCNH = value; }

    public void setQtdCarros(Integer value) { this.qtdCarros = value; }

    public void setRecadastro(Boolean value) { this.recadastro = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setStatusCNH(Integer value) { this.statusCNH = value; }

    public void setTipoCadastro(Integer value) { this.tipoCadastro = value; }

    public void setTipoCondutor(Integer value) { this.tipoCondutor = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }
}
