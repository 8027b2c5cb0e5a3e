package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * codUF and codigo are separate Integer fields and either may be null. Nothing here ties one to
 * the other or to siglaUF.
 */
@Keep
public class Estado implements Serializable {

  @a_2 @c_2("codUF") private Integer codUF;
  @a_2 @c_2("codigo") private Integer codigo;
  @a_2 @c_2("nomeUF") private String nomeUF;
  @a_2 @c_2("siglaUF") private String siglaUF;

  public Integer getCodUF() { return codUF; }

  public Integer getCodigo() { return codigo; }

  public String getNomeUF() { return nomeUF; }

  public String getSiglaUF() { return siglaUF; }

  public void setCodUF(Integer value) { this.codUF = value; }

  public void setCodigo(Integer value) { this.codigo = value; }

  public void setNomeUF(String value) { this.nomeUF = value; }

  public void setSiglaUF(String value) { this.siglaUF = value; }
}
