/*
 * Maps one Pais element, such as those in Etapa's listPais, from JSON: codPais, codigo, nome and
 * nomeOficial, each read by Gson through its @SerializedName key and returned unchanged by its
 * getter.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Pais implements Serializable {

  /**
   * codPais is text, while codigo is a boxed Integer that is null when its key is missing.
   */
  @Expose
  @SerializedName("codPais")
  private String codPais;

  @Expose
  @SerializedName("codigo")
  private Integer codigo;

  @Expose
  @SerializedName("nome")
  private String nome;

  @Expose
  @SerializedName("nomeOficial")
  private String nomeOficial;

  public String getCodPais() {
    return codPais;
  }

  public Integer getCodigo() {
    return codigo;
  }

  public String getNome() {
    return nome;
  }

  public String getNomeOficial() {
    return nomeOficial;
  }

  public void setCodPais(String codPais) {
    this.codPais = codPais;
  }

  public void setCodigo(Integer codigo) {
    this.codigo = codigo;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public void setNomeOficial(String nomeOficial) {
    this.nomeOficial = nomeOficial;
  }

}
