package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Serialized form tied to serialVersionUID 1L.
 */
@Keep
public class ListaDocumentos implements Serializable {

  private static final long serialVersionUID = 1L;


  @a_2
  @c_2("codigo")
  private String codigo;
  @a_2
  @c_2("pergunta")
  private String pergunta;
  @a_2
  @c_2("resposta")
  private String resposta;
  @a_2
  @c_2("tipoDocumento")
  private String tipoDocumento;
  @a_2
  @c_2("codigoPai")
  private String codigoPai;
  /**
   * The field name differs from its annotation string "documentList".
   */
  @a_2
  @c_2("documentList")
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
