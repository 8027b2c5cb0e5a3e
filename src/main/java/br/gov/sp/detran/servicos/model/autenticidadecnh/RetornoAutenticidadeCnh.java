/*
 * Holds the values Gson reads from a JSON reply into String fields, each bound to its key by
 * @SerializedName, with getters and setters over those fields. Any key missing from the JSON
 * leaves its field null, so callers must check each getter before use. No field is converted or
 * validated here.
 */
package br.gov.sp.detran.servicos.model.autenticidadecnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class declares no serialVersionUID, so Java serialization derives one from its shape, and
 * adding or removing a field makes earlier serialized copies unreadable.
 */
@Keep
public class RetornoAutenticidadeCnh extends AbstractModel implements Serializable {

  @Expose @SerializedName("cpf") private String cpf;
  /**
   * Kept as raw text; nothing in this class parses or checks the date format.
   */
  @Expose @SerializedName("dataEmissaoCnh") private String dataEmissaoCnh;
  @Expose @SerializedName("dataNasc") private String dataNasc;
  /**
   * Kept as one undecoded String; nothing in this class decodes it, so a large value is held in
   * memory as text.
   */
  @Expose @SerializedName("fotoBase64") private String fotoBase64;
  @Expose @SerializedName("numCnh") private String numCnh;
  @Expose @SerializedName("numEspelhoCnh") private String numEspelhoCnh;
  @Expose @SerializedName("renach") private String renach;
  @Expose @SerializedName("rg") private String rg;

  public String getCpf() { return cpf; }

  public String getDataEmissaoCnh() { return dataEmissaoCnh; }

  public String getDataNasc() { return dataNasc; }

  public String getFotoBase64() { return fotoBase64; }

  public String getNumCnh() { return numCnh; }

  public String getNumEspelhoCnh() { return numEspelhoCnh; }

  public String getRenach() { return renach; }

  public String getRg() { return rg; }

  public void setCpf(String value) { this.cpf = value; }

  public void setDataEmissaoCnh(String value) { this.dataEmissaoCnh = value; }

  public void setDataNasc(String value) { this.dataNasc = value; }

  public void setFotoBase64(String value) { this.fotoBase64 = value; }

  public void setNumCnh(String value) { this.numCnh = value; }

  public void setNumEspelhoCnh(String value) { this.numEspelhoCnh = value; }

  public void setRenach(String value) { this.renach = value; }

  public void setRg(String value) { this.rg = value; }
}
