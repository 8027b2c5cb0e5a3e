/*
 * Maps one element of the municipios list in PesquisarMunicipio from JSON: codMunProdesp, codUF,
 * codigo and nome, each read by Gson through its @SerializedName key.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Municipio implements Serializable {

  /**
   * Kept as String while codigo and codUF are Integer, so a quoted value keeps its exact text,
   * leading zeros included.
   */
  @Expose
  @SerializedName("codMunProdesp")
  private String codMunProdesp;

  @Expose
  @SerializedName("codUF")
  private Integer codUF;

  @Expose
  @SerializedName("codigo")
  private Integer codigo;

  @Expose
  @SerializedName("nome")
  private String nome;

  public String getCodMunProdesp() {
    return codMunProdesp;
  }

  public Integer getCodUF() {
    return codUF;
  }

  public Integer getCodigo() {
    return codigo;
  }

  public String getNome() {
    return nome;
  }

  public void setCodMunProdesp(String codMunProdesp) {
    this.codMunProdesp = codMunProdesp;
  }

  public void setCodUF(Integer codUF) {
    this.codUF = codUF;
  }

  public void setCodigo(Integer codigo) {
    this.codigo = codigo;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }


}
