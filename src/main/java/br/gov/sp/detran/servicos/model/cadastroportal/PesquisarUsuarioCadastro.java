/*
 * Holds the largest deserialized response of these models. It has identity fields such as nome,
 * rg, dataNascimento and the rne values, three lists of Etapa entries, a list of Veiculo and the
 * message list. It also has the status fields that EstadoRetorno and PesquisarMunicipio carry
 * under the same keys. Gson fills every field by reflection from its @SerializedName key, and each
 * getter returns the stored value or list reference unchanged. @Keep keeps the class and field
 * names so reflection still finds them after shrinking. Because the class is Serializable,
 * serializing it also writes the nested Etapa lists and their own list fields.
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
public class PesquisarUsuarioCadastro extends AbstractModel implements Serializable {

  @Expose
  @SerializedName("campoEtapa1")
  private List<Etapa> campoEtapa1;

  @Expose
  @SerializedName("campoEtapa2")
  private List<Etapa> campoEtapa2;

  @Expose
  @SerializedName("campoEtapa3")
  private List<Etapa> campoEtapa3;

  @Expose
  @SerializedName("cepCNH")
  private String cepCNH;

  /**
   * Kept as the raw JSON string. No date parsing or format check happens in this class, so
   * whatever format the service sends is stored as is.
   */
  @Expose
  @SerializedName("dataNascimento")
  private String dataNascimento;

  @Expose
  @SerializedName("localNascimento")
  private String localNascimento;

  @Expose
  @SerializedName("localNascimentoUF")
  private String localNascimentoUF;

  @Expose
  @SerializedName("msg")
  private List<RetornoMensagem> msg;

  @Expose
  @SerializedName("nome")
  private String nome;

  /**
   * Integer here but String in ExcluirCadastroRetorno for the same key, so values from the two
   * classes cannot be compared directly with equals. For example, Integer 5 never equals String
   * "5".
   */
  @Expose
  @SerializedName("numeroEndCNH")
  private Integer numeroEndCNH;

  @Expose
  @SerializedName("numeroRegistroCnh")
  private String numeroRegistroCnh;

  /**
   * Separate from veiculos: nothing in this class keeps the count equal to veiculos.size().
   */
  @Expose
  @SerializedName("qtdCarros")
  private Integer qtdCarros;

  @Expose
  @SerializedName("recadastro")
  private Boolean recadastro;

  @Expose
  @SerializedName("rg")
  private String rg;

  @Expose
  @SerializedName("rneNumero")
  private String rneNumero;

  @Expose
  @SerializedName("rneOrgao")
  private String rneOrgao;

  @Expose
  @SerializedName("rneUF")
  private String rneUF;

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

  @Expose
  @SerializedName("uf")
  private String uf;

  @Expose
  @SerializedName("uid")
  private String uid;

  /**
   * Null when the key is absent. getVeiculos returns the stored list itself, so changes made
   * through it alter this model.
   */
  @Expose
  @SerializedName("veiculos")
  private List<Veiculo> veiculos;

  public List<Etapa> getCampoEtapa1() {
    return campoEtapa1;
  }

  public List<Etapa> getCampoEtapa2() {
    return campoEtapa2;
  }

  public List<Etapa> getCampoEtapa3() {
    return campoEtapa3;
  }

  public String getCepCNH() {
    return cepCNH;
  }

  public String getDataNascimento() {
    return dataNascimento;
  }

  public String getLocalNascimento() {
    return localNascimento;
  }

  public String getLocalNascimentoUF() {
    return localNascimentoUF;
  }

  public List<RetornoMensagem> getMsg() {
    return msg;
  }

  public String getNome() {
    return nome;
  }

  public Integer getNumeroEndCNH() {
    return numeroEndCNH;
  }

  public String getNumeroRegistroCnh() {
    return numeroRegistroCnh;
  }

  public Integer getQtdCarros() {
    return qtdCarros;
  }

  public Boolean getRecadastro() {
    return recadastro;
  }

  public String getRg() {
    return rg;
  }

  public String getRneNumero() {
    return rneNumero;
  }

  public String getRneOrgao() {
    return rneOrgao;
  }

  public String getRneUF() {
    return rneUF;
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

  public String getUf() {
    return uf;
  }

  public String getUid() {
    return uid;
  }

  public List<Veiculo> getVeiculos() {
    return veiculos;
  }

  public void setCampoEtapa1(List<Etapa> campoEtapa1) {
    this.campoEtapa1 = campoEtapa1;
  }

  public void setCampoEtapa2(List<Etapa> campoEtapa2) {
    this.campoEtapa2 = campoEtapa2;
  }

  public void setCampoEtapa3(List<Etapa> campoEtapa3) {
    this.campoEtapa3 = campoEtapa3;
  }

  public void setCepCNH(String cepCNH) {
    this.cepCNH = cepCNH;
  }

  public void setDataNascimento(String dataNascimento) {
    this.dataNascimento = dataNascimento;
  }

  public void setLocalNascimento(String localNascimento) {
    this.localNascimento = localNascimento;
  }

  public void setLocalNascimentoUF(String localNascimentoUF) {
    this.localNascimentoUF = localNascimentoUF;
  }

  public void setMsg(List<RetornoMensagem> msg) {
    this.msg = msg;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public void setNumeroEndCNH(Integer numeroEndCNH) {
    this.numeroEndCNH = numeroEndCNH;
  }

  public void setNumeroRegistroCnh(String numeroRegistroCnh) {
    this.numeroRegistroCnh = numeroRegistroCnh;
  }

  public void setQtdCarros(Integer qtdCarros) {
    this.qtdCarros = qtdCarros;
  }

  public void setRecadastro(Boolean recadastro) {
    this.recadastro = recadastro;
  }

  public void setRg(String rg) {
    this.rg = rg;
  }

  public void setRneNumero(String rneNumero) {
    this.rneNumero = rneNumero;
  }

  public void setRneOrgao(String rneOrgao) {
    this.rneOrgao = rneOrgao;
  }

  public void setRneUF(String rneUF) {
    this.rneUF = rneUF;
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

  public void setUf(String uf) {
    this.uf = uf;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setVeiculos(List<Veiculo> veiculos) {
    this.veiculos = veiculos;
  }
}
