package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class AlterarSenha implements Serializable {

  @a_2 @c_2("dicaSenha") private String dicaSenha;
  @a_2 @c_2("imeiMobile") private String imeiMobile;
  @a_2 @c_2("senha") private String senha;
  @a_2 @c_2("senhaAntiga") private String senhaAntiga;
  /**
   * tipoCadastro is a String here but an Integer in AlterarSenhaRetorno, ConcluirCadastroRetorno
   * and DicaSenhaRetorno, so moving a value between them needs explicit parsing.
   */
  @a_2 @c_2("tipoCadastro") private String tipoCadastro;
  /**
   * tipoPessoa is a boxed Integer. It stays null until set, and unboxing it to int while null
   * throws NullPointerException.
   */
  @a_2 @c_2("tipoPessoa") private Integer tipoPessoa;
  @a_2 @c_2("uid") private String uid;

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
