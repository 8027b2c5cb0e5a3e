/*
 * Holds two Integer codes and two Strings that Gson maps from the JSON keys named in
 * @SerializedName, with getters and setters over them. The class does not override equals or
 * hashCode, so two instances holding the same values count as different in comparisons and in
 * hash-based collections.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Estado implements Serializable {

  /**
   * codUF and codigo are separate keys; this class neither links them nor checks that they agree.
   */
  @Expose @SerializedName("codUF") private Integer codUF;
  @Expose @SerializedName("codigo") private Integer codigo;
  @Expose @SerializedName("nomeUF") private String nomeUF;
  @Expose @SerializedName("siglaUF") private String siglaUF;

  public Integer getCodUF() { return codUF; }

  public Integer getCodigo() { return codigo; }

  public String getNomeUF() { return nomeUF; }

  public String getSiglaUF() { return siglaUF; }

  public void setCodUF(Integer value) { this.codUF = value; }

  public void setCodigo(Integer value) { this.codigo = value; }

  public void setNomeUF(String value) { this.nomeUF = value; }

  public void setSiglaUF(String value) { this.siglaUF = value; }
}
