package br.gov.sp.detran.servicos.model.autenticidadecnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class AutenticidadeCnh implements Serializable {

  @a_2 @c_2("cpf") private String cpf;
  @a_2 @c_2("dataNasc") private String dataNasc;
  @a_2 @c_2("espelhoCnh") private String espelhoCnh;
  @a_2 @c_2("imei") private String imei;
  @a_2 @c_2("numCnh") private String numCnh;
  @a_2 @c_2("renach") private String renach;
  @a_2 @c_2("rg") private String rg;

  public String getCpf() { return cpf; }

  public String getDataNasc() { return dataNasc; }

  public String getEspelhoCnh() { return espelhoCnh; }

  public String getImei() { return imei; }

  public String getNumCnh() { return numCnh; }

  public String getRenach() { return renach; }

  public String getRg() { return rg; }

  public void setCpf(String value) { this.cpf = value; }

  public void setDataNasc(String value) { this.dataNasc = value; }

  public void setEspelhoCnh(String value) { this.espelhoCnh = value; }

  public void setImei(String value) { this.imei = value; }

  public void setNumCnh(String value) { this.numCnh = value; }

  public void setRenach(String value) { this.renach = value; }

  public void setRg(String value) { this.rg = value; }
}
