/*
 * Describes one element of the campoEtapa1 to campoEtapa3 lists in PesquisarUsuarioCadastro: a
 * campo, codigo, descLabel, tipoCampo and mensagem read from JSON, plus lists of Cep, Estado and
 * Pais. Only the annotated fields map to JSON keys. The three lists have no @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation skips them and they stay null until their
 * setters are called.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Etapa implements Serializable {

  @Expose
  @SerializedName("campo")
  private String campo;

  @Expose
  @SerializedName("codigo")
  private Integer codigo;

  @Expose
  @SerializedName("descLabel")
  private String descLabel;

  /**
   * These lists are not transient, so Java serialization writes them with the object, and their
   * elements must be serializable too or writeObject throws NotSerializableException.
   */
  private List<Cep> listCep;
  private List<Estado> listEstado;
  private List<Pais> listPais;

  @Expose
  @SerializedName("mensagem")
  private String mensagem;

  @Expose
  @SerializedName("tipoCampo")
  private String tipoCampo;

  public String getCampo() {
    return campo;
  }

  public Integer getCodigo() {
    return codigo;
  }

  public String getDescLabel() {
    return descLabel;
  }

  public List<Cep> getListCep() {
    return listCep;
  }

  public List<Estado> getListEstado() {
    return listEstado;
  }

  public List<Pais> getListPais() {
    return listPais;
  }

  public String getMensagem() {
    return mensagem;
  }

  public String getTipoCampo() {
    return tipoCampo;
  }

  public void setCampo(String campo) {
    this.campo = campo;
  }

  public void setCodigo(Integer codigo) {
    this.codigo = codigo;
  }

  public void setDescLabel(String descLabel) {
    this.descLabel = descLabel;
  }

  public void setListCep(List<Cep> listCep) { this.listCep = listCep; }

  public void setListEstado(List<Estado> listEstado) {
    this.listEstado = listEstado;
  }

  public void setListPais(List<Pais> listPais) {
    this.listPais = listPais;
  }

  public void setMensagem(String mensagem) {
    this.mensagem = mensagem;
  }

  public void setTipoCampo(String tipoCampo) {
    this.tipoCampo = tipoCampo;
  }
}
