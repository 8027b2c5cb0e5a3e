/*
 * Holds a deserialized response that pairs a list of Estado entries with the message list and with
 * the status fields numeroEndCNH, qtdCarros, recadastro, statusCNH and the three tipo codes.
 * NovaSenhaRetorno, PesquisarMunicipio and PesquisarUsuarioCadastro carry those status fields too,
 * under the same JSON keys and types. Gson fills each field by reflection from its @SerializedName
 * key, and the getters hand the values back unchanged. @Keep stops the shrinker from removing or
 * renaming the class, which that reflection relies on.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mensagem.RetornoMensagem;

@Keep
public class EstadoRetorno extends AbstractModel implements Serializable {

  /**
   * Stays null when the JSON has no "estados" key, while an empty array gives an empty list, so
   * callers must check for both before iterating.
   */
  @Expose
  @SerializedName("estados")
  private List<Estado> estados;

  @Expose
  @SerializedName("msg")
  private List<RetornoMensagem> msg;

  @Expose
  @SerializedName("numeroEndCNH")
  private Integer numeroEndCNH;

  @Expose
  @SerializedName("qtdCarros")
  private Integer qtdCarros;

  /**
   * Boxed, so an absent key reads as null. Unboxing it, as in if (getRecadastro()), then throws
   * NullPointerException, while Boolean.TRUE.equals(getRecadastro()) treats null as false.
   */
  @Expose
  @SerializedName("recadastro")
  private Boolean recadastro;

  @Expose
  @SerializedName("statusCNH")
  private Integer statusCNH;

  @Expose
  @SerializedName("tipoCadastro")
  private Integer tipoCadastro;

  @Expose
  @SerializedName("tipoCondutor")
  private Integer tipoCondutor;

  @Expose
  @SerializedName("tipoPessoa")
  private Integer tipoPessoa;

  public List<Estado> getEstados() {
    return estados;
  }

  public List<RetornoMensagem> getMsg() {
    return msg;
  }

  public Integer getNumeroEndCNH() {
    return numeroEndCNH;
  }

  public Integer getQtdCarros() {
    return qtdCarros;
  }

  public Boolean getRecadastro() {
    return recadastro;
  }

  public Integer getStatusCNH() {
    return statusCNH;
  }

  public Integer getTipoCadastro() {
    return tipoCadastro;
  }

  public Integer getTipoCondutor() {
    return tipoCondutor;
  }

  public Integer getTipoPessoa() {
    return tipoPessoa;
  }

  public void setEstados(List<Estado> estados) {
    this.estados = estados;
  }

  public void setMsg(List<RetornoMensagem> msg) {
    this.msg = msg;
  }

  public void setNumeroEndCNH(Integer numeroEndCNH) {
    this.numeroEndCNH = numeroEndCNH;
  }

  public void setQtdCarros(Integer qtdCarros) {
    this.qtdCarros = qtdCarros;
  }

  public void setRecadastro(Boolean recadastro) {
    this.recadastro = recadastro;
  }

  public void setStatusCNH(Integer statusCNH) {
    this.statusCNH = statusCNH;
  }

  public void setTipoCadastro(Integer tipoCadastro) {
    this.tipoCadastro = tipoCadastro;
  }

  public void setTipoCondutor(Integer tipoCondutor) {
    this.tipoCondutor = tipoCondutor;
  }

  public void setTipoPessoa(Integer tipoPessoa) {
    this.tipoPessoa = tipoPessoa;
  }
}
