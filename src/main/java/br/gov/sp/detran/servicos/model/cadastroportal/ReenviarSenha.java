/*
 * Carries only tipoPessoa and uid as a small Gson-mapped object; either field left unset stays
 * null and, by default, is omitted from the JSON written.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ReenviarSenha implements Serializable {

    @Expose
    @SerializedName("tipoPessoa")
    private Integer tipoPessoa;

    @Expose
    @SerializedName("uid")
    private String uid;

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Accepts null, which removes the key from default Gson output.
     */
    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
