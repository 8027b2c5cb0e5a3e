/*
 * Holds a deserialized response carrying the message list, a uid, recadastro and the same status
 * keys as EstadoRetorno. Here numeroEndCNH, qtdCarros, statusCNH and the three tipo codes are
 * declared as String rather than Integer. Gson fills the fields by reflection from the
 * @SerializedName keys, and @Keep keeps the class intact for that.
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
public class ExcluirCadastroRetorno extends AbstractModel implements Serializable {

  @Expose
  @SerializedName("msg")
  private List<RetornoMensagem> msg;

  /**
   * These status fields are String here, while the other responses use Integer for the same keys.
   * Gson reads a JSON number into them as its text, so 12 arrives as "12". Logic shared with those
   * classes must parse the value, and Integer.parseInt throws NumberFormatException on non-numeric
   * text and on null.
   */
  @Expose
  @SerializedName("numeroEndCNH")
  private String numeroEndCNH;

  @Expose
  @SerializedName("qtdCarros")
  private String qtdCarros;

  /**
   * The only status value that stays a boxed Boolean in this class, so an absent key leaves it
   * null.
   */
  @Expose
  @SerializedName("recadastro")
  private Boolean recadastro;

  @Expose
  @SerializedName("statusCNH")
  private String statusCNH;

  @Expose
  @SerializedName("tipoCadastro")
  private String tipoCadastro;

  @Expose
  @SerializedName("tipoCondutor")
  private String tipoCondutor;

  @Expose
  @SerializedName("tipoPessoa")
  private String tipoPessoa;

  @Expose
  @SerializedName("uid")
  private String uid;

  public List<RetornoMensagem> getMsg() {
    return msg;
  }

  public String getNumeroEndCNH() {
    return numeroEndCNH;
  }

  public String getQtdCarros() {
    return qtdCarros;
  }

  public Boolean getRecadastro() {
    return recadastro;
  }

  public String getStatusCNH() {
    return statusCNH;
  }

  public String getTipoCadastro() {
    return tipoCadastro;
  }

  public String getTipoCondutor() {
    return tipoCondutor;
  }

  public String getTipoPessoa() {
    return tipoPessoa;
  }

  public String getUid() {
    return uid;
  }

  public void setMsg(List<RetornoMensagem> msg) {
    this.msg = msg;
  }

  public void setNumeroEndCNH(String numeroEndCNH) {
    this.numeroEndCNH = numeroEndCNH;
  }

  public void setQtdCarros(String qtdCarros) {
    this.qtdCarros = qtdCarros;
  }

  public void setRecadastro(Boolean recadastro) {
    this.recadastro = recadastro;
  }

  public void setStatusCNH(String statusCNH) {
    this.statusCNH = statusCNH;
  }

  public void setTipoCadastro(String tipoCadastro) {
    this.tipoCadastro = tipoCadastro;
  }

  public void setTipoCondutor(String tipoCondutor) {
    this.tipoCondutor = tipoCondutor;
  }

  public void setTipoPessoa(String tipoPessoa) {
    this.tipoPessoa = tipoPessoa;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
