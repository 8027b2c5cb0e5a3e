/*
 * Recursive Gson model of a question-and-answer document entry. Each node has a code, a parent
 * code, a question, an answer and a document type, plus a documentList of child nodes of the same
 * type, so the JSON can nest to any depth.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ListaDocumentos implements Serializable {

  /**
   * UID 1L keeps Java serialization compatible as long as it is left unchanged.
   */
  private static final long serialVersionUID = 1L;


  @Expose
  @SerializedName("codigo")
  private String codigo;
  @Expose
  @SerializedName("pergunta")
  private String pergunta;
  @Expose
  @SerializedName("resposta")
  private String resposta;
  @Expose
  @SerializedName("tipoDocumento")
  private String tipoDocumento;
  @Expose
  @SerializedName("codigoPai")
  private String codigoPai;
  /**
   * The JSON key documentList maps to listaDocumentos; Gson leaves it null when the key is absent,
   * so a leaf node may hold null rather than an empty list.
   */
  @Expose
  @SerializedName("documentList")
  private List<ListaDocumentos> listaDocumentos;


  public String getCodigo() {
    return codigo;
  }

  public String getCodigoPai() {
    return codigoPai;
  }

  public List<ListaDocumentos> getListaDocumentos() {
    return listaDocumentos;
  }

  public String getPergunta() {
    return pergunta;
  }

  public String getResposta() {
    return resposta;
  }

  public String getTipoDocumento() {
    return tipoDocumento;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }

  public void setCodigoPai(String codigoPai) {
    this.codigoPai = codigoPai;
  }

  public void setListaDocumentos(List<ListaDocumentos> listaDocumentos) {
    this.listaDocumentos = listaDocumentos;
  }

  public void setPergunta(String pergunta) {
    this.pergunta = pergunta;
  }

  public void setResposta(String resposta) {
    this.resposta = resposta;
  }

  public void setTipoDocumento(String tipoDocumento) {
    this.tipoDocumento = tipoDocumento;
  }
}
