/*
 * Holds four String values that Gson maps to and from the JSON keys named in @SerializedName.
 * Unset fields stay null, and the getters return them as they are.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Autenticar extends AbstractModel implements Serializable {

    /**
     * The two e-mail keys are separate fields, so a caller sets whichever applies and leaves the
     * other null.
     */
    @Expose @SerializedName("emailFacebook") private String emailFacebook;
    @Expose @SerializedName("emailGmail") private String emailGmail;
    @Expose @SerializedName("senha") private String senha;
    @Expose @SerializedName("uid") private String uid;

    public String getEmailFacebook() { return emailFacebook; }

    public String getEmailGmail() { return emailGmail; }

    public String getSenha() { return senha; }

    public String getUid() { return uid; }

    public void setEmailFacebook(String value) { this.emailFacebook = value; }

    public void setEmailGmail(String value) { this.emailGmail = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setUid(String value) { this.uid = value; }
}
