/*
 * Holds the fields Gson fills from a JSON reply: a list of RetornoMensagem plus Integer and
 * Boolean status values and a uid. It inherits from AbstractModel and adds no logic; each accessor
 * touches exactly one field. Its fields match the corresponding fields of
 * RegistrarTentativasAcessoRetorno, which adds only imeiMobile and ip. A key absent from the reply
 * leaves its field null.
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
public class ReenviarSenhaRetorno extends AbstractModel implements Serializable {

    /**
     * Null when the reply had no msg key, so check for null before iterating; the getter returns
     * this same list, not a copy.
     */
    @Expose
    @SerializedName("msg")
    private List<RetornoMensagem> msg;

    @Expose
    @SerializedName("numeroEndCNH")
    private Integer numeroEndCNH;

    @Expose
    @SerializedName("qtdCarros")
    private Integer qtdCarros;

    @Expose
    @SerializedName("recadastro")
    private Boolean recadastro;

    @Expose
    @SerializedName("statusCNH")
    private Integer statusCNH;

    /**
     * Integer here, whereas the objects built for sending in this package hold tipoCadastro as
     * String.
     */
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

    public List<RetornoMensagem> getMsg() {
        return msg;
    }

    public Integer getNumeroEndCNH() {
        return numeroEndCNH;
    }

    public Integer getQtdCarros() {
        return qtdCarros;
    }

    public Boolean getRecadastro() {
        return recadastro;
    }

    public Integer getStatusCNH() {
        return statusCNH;
    }

    public Integer getTipoCadastro() {
        return tipoCadastro;
    }

    public Integer getTipoCondutor() {
        return tipoCondutor;
    }

    /**
     * Boxed value; unboxing a null into an int throws NullPointerException.
     */
    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUid() {
        return uid;
    }

    public void setMsg(List<RetornoMensagem> msg) {
        this.msg = msg;
    }

    public void setNumeroEndCNH(Integer numeroEndCNH) {
        this.numeroEndCNH = numeroEndCNH;
    }

    public void setQtdCarros(Integer qtdCarros) {
        this.qtdCarros = qtdCarros;
    }

    public void setRecadastro(Boolean recadastro) {
        this.recadastro = recadastro;
    }

    public void setStatusCNH(Integer statusCNH) {
        this.statusCNH = statusCNH;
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

    /**
     * Stores the value as given; there is no link from this uid to any ReenviarSenha instance.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
