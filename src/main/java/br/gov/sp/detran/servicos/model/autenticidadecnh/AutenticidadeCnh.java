/*
 * Holds seven String values that Gson reads and writes by reflection through the annotated fields,
 * while the getters and setters give plain access to the same fields. Nothing is parsed or checked
 * here: dates and numbers stay as text. A field that is never set stays null, and Gson leaves it
 * out of the output unless the Gson instance is built to write nulls.
 */
package br.gov.sp.detran.servicos.model.autenticidadecnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AutenticidadeCnh implements Serializable {

  @Expose @SerializedName("cpf") private String cpf;
  @Expose @SerializedName("dataNasc") private String dataNasc;
  @Expose @SerializedName("espelhoCnh") private String espelhoCnh;
  @Expose @SerializedName("imei") private String imei;
  @Expose @SerializedName("numCnh") private String numCnh;
  @Expose @SerializedName("renach") private String renach;
  @Expose @SerializedName("rg") private String rg;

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
