/*
 * Holds a deserialized response that has the imeiMobile, ip and uid keys of NovaSenha alongside
 * the message list and the status fields shared with EstadoRetorno and PesquisarMunicipio. Gson
 * sets each field by reflection from its @SerializedName key, and @Keep keeps the class and its
 * field names for that. Every numeric field is a boxed Integer, so any key missing from the JSON
 * reads back as null.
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
public class NovaSenhaRetorno extends AbstractModel implements Serializable {

  @Expose
  @SerializedName("imeiMobile")
  private String imeiMobile;

  @Expose
  @SerializedName("ip")
  private String ip;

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
   * Integer here, while NovaSenha sends the same key as a String. Gson accepts a quoted number
   * such as "2" for an Integer field, but non-numeric text makes deserialization fail with
   * JsonSyntaxException.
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

  /**
   * Returns the boxed value, so assigning it to an int, as in int n = getNumeroEndCNH(), throws
   * NullPointerException when the key was absent.
   */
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

  public void setUid(String uid) {
    this.uid = uid;
  }
}
