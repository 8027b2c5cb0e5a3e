package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class ArquivoIndicacao implements Serializable {

  /**
   * Raw file bytes. The getter returns this same array, not a copy.
   */
  @a_2
  @c_2("conteudoArquivo")
  private byte[] conteudoArquivo;
  @a_2
  @c_2("nomeArquivo")
  private String nomeArquivo;
  @a_2
  @c_2("tipoArquivo")
  private String tipoArquivo;
  @a_2
  @c_2("tipoPessoa")
  private String tipoPessoa;

  public byte[] getConteudoArquivo() {
    return conteudoArquivo;
  }

  public String getNomeArquivo() {
    return nomeArquivo;
  }

  public String getTipoArquivo() {
    return tipoArquivo;
  }

  public String getTipoPessoa() {
    return tipoPessoa;
  }

  public void setConteudoArquivo(final byte[] conteudoArquivo) {
    this.conteudoArquivo = conteudoArquivo;
  }

  public void setNomeArquivo(final String nomeArquivo) {
    this.nomeArquivo = nomeArquivo;
  }

  public void setTipoArquivo(final String tipoArquivo) {
    this.tipoArquivo = tipoArquivo;
  }

  public void setTipoPessoa(final String tipoPessoa) {
    this.tipoPessoa = tipoPessoa;
  }

}
