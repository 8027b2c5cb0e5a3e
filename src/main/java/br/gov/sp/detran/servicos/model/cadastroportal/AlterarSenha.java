/*
 * Holds the values for one request body that Gson writes from the annotated fields, with getters
 * and setters over them. Six fields are Strings and one is an Integer. Unset fields stay null and
 * are left out of the JSON unless Gson is set to write nulls.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AlterarSenha implements Serializable {

  @Expose @SerializedName("dicaSenha") private String dicaSenha;
  @Expose @SerializedName("imeiMobile") private String imeiMobile;
  @Expose @SerializedName("senha") private String senha;
  @Expose @SerializedName("senhaAntiga") private String senhaAntiga;
  /**
   * This key is a String here, but AlterarSenhaRetorno declares the same key as an Integer, so the
   * value cannot be copied between the two classes without converting it.
   */
  @Expose @SerializedName("tipoCadastro") private String tipoCadastro;
  /**
   * Boxed Integer, so it can be null when unset rather than defaulting to 0.
   */
  @Expose @SerializedName("tipoPessoa") private Integer tipoPessoa;
  @Expose @SerializedName("uid") private String uid;

  public String getDicaSenha() { return dicaSenha; }

  public String getImeiMobile() { return imeiMobile; }

  public String getSenha() { return senha; }

  public String getSenhaAntiga() { return senhaAntiga; }

  public String getTipoCadastro() { return tipoCadastro; }

  public Integer getTipoPessoa() { return tipoPessoa; }

  public String getUid() { return uid; }

  public void setDicaSenha(String value) { this.dicaSenha = value; }

  public void setImeiMobile(String value) { this.imeiMobile = value; }

  public void setSenha(String value) { this.senha = value; }

  public void setSenhaAntiga(String value) { this.senhaAntiga = value; }

  public void setTipoCadastro(String value) { this.tipoCadastro = value; }

  public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

  public void setUid(String value) { this.uid = value; }
}
