/*
 * Holds the Gson-mapped fields of a JSON reply. These are the same msg list, Integer and Boolean
 * status values and uid as ReenviarSenhaRetorno, plus the imeiMobile and ip Strings. It inherits
 * from AbstractModel, has no logic beyond one getter and one setter per field, and copies nothing.
 * Any key missing from the JSON leaves its field null, so every boxed getter can return null.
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
public class RegistrarTentativasAcessoRetorno extends AbstractModel implements Serializable {

    /**
     * Same keys as in RegistrarTentativasAcesso, but nothing here compares these values with a
     * RegistrarTentativasAcesso instance; they are simply whatever the JSON contains.
     */
    @Expose
    @SerializedName("imeiMobile")
    private String imeiMobile;

    @Expose
    @SerializedName("ip")
    private String ip;

    /**
     * The stored list is handed out and replaced by reference; null means the key was absent.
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
     * Integer here although RegistrarTentativasAcesso holds tipoCadastro as String, so the two
     * cannot be assigned to each other without conversion.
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

    public String getImeiMobile() {
        return imeiMobile;
    }

    public String getIp() {
        return ip;
    }

    public List<RetornoMensagem> getMsg() {
        return msg;
    }

    public Integer getNumeroEndCNH() {
        return numeroEndCNH;
    }

    public Integer getQtdCarros() {
        return qtdCarros;
    }

    /**
     * Returns null, true or false; test it with Boolean.TRUE.equals so that null counts as false
     * instead of throwing.
     */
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

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUid() {
        return uid;
    }

    public void setImeiMobile(String imeiMobile) {
        this.imeiMobile = imeiMobile;
    }

    public void setIp(String ip) {
        this.ip = ip;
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
     * Accepts null, which clears the uid.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
