/*
 * Holds a deserialized response listing Municipio entries together with the message list and the
 * status fields that EstadoRetorno declares with the same keys and types. Gson fills each field by
 * reflection from its @SerializedName key. The getters return what was stored, without checks or
 * defaults. @Keep keeps the class available for that reflection.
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
public class PesquisarMunicipio extends AbstractModel implements Serializable {

  @Expose
  @SerializedName("msg")
  private List<RetornoMensagem> msg;

  /**
   * Null when "municipios" is absent. getMunicipios returns this same list, not a copy, so adding
   * to or removing from it changes the model.
   */
  @Expose
  @SerializedName("municipios")
  private List<Municipio> municipios;

  @Expose
  @SerializedName("numeroEndCNH")
  private Integer numeroEndCNH;

  @Expose
  @SerializedName("qtdCarros")
  private Integer qtdCarros;

  @Expose
  @SerializedName("recadastro")
  private Boolean recadastro;

  /**
   * Like the other status fields here, this is boxed and null when absent. Compare values with
   * equals, since == on two Integer objects compares references and gives the expected result
   * reliably only for cached values between -128 and 127.
   */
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

  public List<RetornoMensagem> getMsg() {
    return msg;
  }

  public List<Municipio> getMunicipios() {
    return municipios;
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

  public void setMsg(List<RetornoMensagem> msg) {
    this.msg = msg;
  }

  public void setMunicipios(List<Municipio> municipios) {
    this.municipios = municipios;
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
