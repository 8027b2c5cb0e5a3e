package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Has the dicaSenha, senha, tipoPessoa and uid of AlterarSenha, without senhaAntiga, imeiMobile or
 * tipoCadastro. tipoPessoa is a boxed Integer that stays null until set.
 */
@Keep
public class ConcluirCadastro implements Serializable {

    @a_2 @c_2("dicaSenha") private String dicaSenha;
    @a_2 @c_2("senha") private String senha;
    @a_2 @c_2("tipoPessoa") private Integer tipoPessoa;
    @a_2 @c_2("uid") private String uid;

    public String getDicaSenha() { return dicaSenha; }

    public String getSenha() { return senha; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}
