/*
 * A plain Gson-mapped pair of strings with getters and setters.
 */
package mensagem;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the "msg" list that the portal's answers carry.
 */
@Keep
public class RetornoMensagem implements Serializable {

    @Expose @SerializedName("erro") private String erro;
    @Expose @SerializedName("mensagem") private String mensagem;

    public String getErro() { return erro; }

    public String getMensagem() { return mensagem; }

    public void setErro(String erro) { this.erro = erro; }

    public void setMensagem(String mensagem) { this.mensagem = mensagem; }
}
