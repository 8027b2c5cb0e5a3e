/*
 * Carries the five values imeiMobile, ip, tipoCadastro, tipoPessoa and uid as a plain Gson-mapped
 * bean, with no message list and no AbstractModel parent, unlike the response classes beside it.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NovaSenha implements Serializable {

  @Expose
  @SerializedName("imeiMobile")
  private String imeiMobile;

  @Expose
  @SerializedName("ip")
  private String ip;

  /**
   * String here, though NovaSenhaRetorno declares the same key as Integer, so Gson writes it
   * quoted, e.g. "1" rather than 1. By default Gson also leaves out any field that is null.
   */
  @Expose
  @SerializedName("tipoCadastro")
  private String tipoCadastro;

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

  public String getTipoCadastro() {
    return tipoCadastro;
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

  public void setTipoCadastro(String tipoCadastro) {
    this.tipoCadastro = tipoCadastro;
  }

  public void setTipoPessoa(Integer tipoPessoa) {
    this.tipoPessoa = tipoPessoa;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
