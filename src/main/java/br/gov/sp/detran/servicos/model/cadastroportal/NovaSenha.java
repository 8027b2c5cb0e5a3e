package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class NovaSenha implements Serializable {

  @a_2
  @c_2("imeiMobile")
  private String imeiMobile;

  @a_2
  @c_2("ip")
  private String ip;

  /**
   * tipoCadastro is a String here while tipoPessoa is an Integer. NovaSenhaRetorno carries both as
   * Integers, so copying between the two classes needs a conversion.
   */
  @a_2
  @c_2("tipoCadastro")
  private String tipoCadastro;

  @a_2
  @c_2("tipoPessoa")
  private Integer tipoPessoa;

  @a_2
  @c_2("uid")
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
