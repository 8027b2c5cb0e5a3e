/*
 * Gson-mapped attachment record holding raw bytes, a file name, a file type and a person type,
 * each under a JSON key equal to its field name. @Keep preserves the class through code shrinking,
 * so Gson's reflection still finds these fields.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ArquivoIndicacao implements Serializable {

  /**
   * Under Gson's default handling a byte[] is written as a JSON array of numbers; the getter
   * returns this same array, not a copy.
   */
  @Expose
  @SerializedName("conteudoArquivo")
  private byte[] conteudoArquivo;
  @Expose
  @SerializedName("nomeArquivo")
  private String nomeArquivo;
  @Expose
  @SerializedName("tipoArquivo")
  private String tipoArquivo;
  @Expose
  @SerializedName("tipoPessoa")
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
