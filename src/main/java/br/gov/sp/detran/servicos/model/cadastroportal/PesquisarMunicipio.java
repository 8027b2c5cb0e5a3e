package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

import mensagem.RetornoMensagem;

/**
 * Same status fields as EstadoRetorno, typed as Integers and one Boolean. All of them may be null.
 */
@Keep
public class PesquisarMunicipio extends AbstractModel implements Serializable {

  @a_2
  @c_2("msg")
  private List<RetornoMensagem> msg;

  /**
   * May be null rather than empty when never set, so check it before iterating. Its elements must
   * be Serializable, which Municipio is.
   */
  @a_2
  @c_2("municipios")
  private List<Municipio> municipios;

  @a_2
  @c_2("numeroEndCNH")
  private Integer numeroEndCNH;

  @a_2
  @c_2("qtdCarros")
  private Integer qtdCarros;

  @a_2
  @c_2("recadastro")
  private Boolean recadastro;

  @a_2
  @c_2("statusCNH")
  private Integer statusCNH;

  @a_2
  @c_2("tipoCadastro")
  private Integer tipoCadastro;

  @a_2
  @c_2("tipoCondutor")
  private Integer tipoCondutor;

  @a_2
  @c_2("tipoPessoa")
  private Integer tipoPessoa;

  public List<RetornoMensagem> getMsg() {
    return msg;
  }

  /**
   * Hands back the stored list itself, so edits made by a caller change this object.
   */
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
