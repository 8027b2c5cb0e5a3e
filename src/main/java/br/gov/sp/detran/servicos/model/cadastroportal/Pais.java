package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Etapa holds a List<Pais>, so this class must stay Serializable. codigo and codPais are separate
 * fields, and both may be null until set.
 */
@Keep
public class Pais implements Serializable {

  @a_2
  @c_2("codPais")
  private String codPais;

  @a_2
  @c_2("codigo")
  private Integer codigo;

  @a_2
  @c_2("nome")
  private String nome;

  @a_2
  @c_2("nomeOficial")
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
