package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Unlike AlterarSenha and ConcluirCadastro, this class extends AbstractModel, so it also carries
 * whatever that class declares. Unset fields stay null.
 */
@Keep
public class Autenticar extends AbstractModel implements Serializable {

    @a_2 @c_2("emailFacebook") private String emailFacebook;
    @a_2 @c_2("emailGmail") private String emailGmail;
    @a_2 @c_2("senha") private String senha;
    @a_2 @c_2("uid") private String uid;

    public String getEmailFacebook() { return emailFacebook; }

    public String getEmailGmail() { return emailGmail; }

    public String getSenha() { return senha; }

    public String getUid() { return uid; }

    public void setEmailFacebook(String value) { this.emailFacebook = value; }

    public void setEmailGmail(String value) { this.emailGmail = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setUid(String value) { this.uid = value; }
}
