/*
 * Gson-mapped record of four strings, assinatura, assinaturaInfrator, foto and fotoInfrator, each
 * under a JSON key equal to its field name, with plain getters and setters.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class IndicacaoRes implements Serializable {

  /**
   * Values are stored exactly as received; this class never decodes or checks their format.
   */
  @Expose
  @SerializedName("assinatura")
  private String assinatura;
  @Expose
  @SerializedName("assinaturaInfrator")
  private String assinaturaInfrator;
  @Expose
  @SerializedName("foto")
  private String foto;
  @Expose
  @SerializedName("fotoInfrator")
  private String fotoInfrator;

  public String getAssinatura() {
    return assinatura;
  }

  public String getAssinaturaInfrator() {
    return assinaturaInfrator;
  }

  public String getFoto() {
    return foto;
  }

  public String getFotoInfrator() {
    return fotoInfrator;
  }

  public void setAssinatura(final String assinatura) {
    this.assinatura = assinatura;
  }

  public void setAssinaturaInfrator(final String assinaturaInfrator) {
    this.assinaturaInfrator = assinaturaInfrator;
  }

  public void setFoto(final String foto) {
    this.foto = foto;
  }

  public void setFotoInfrator(final String fotoInfrator) {
    this.fotoInfrator = fotoInfrator;
  }

}
