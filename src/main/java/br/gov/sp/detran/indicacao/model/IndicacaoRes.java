package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Holds four string values: assinatura and foto, and their infrator counterparts. Each key matches
 * its field name. Serializable so it can be passed in intents.
 */
@Keep
public class IndicacaoRes implements Serializable {

  @a_2
  @c_2("assinatura")
  private String assinatura;
  @a_2
  @c_2("assinaturaInfrator")
  private String assinaturaInfrator;
  @a_2
  @c_2("foto")
  private String foto;
  @a_2
  @c_2("fotoInfrator")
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
