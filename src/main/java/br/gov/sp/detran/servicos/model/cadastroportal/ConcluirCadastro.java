/*
 * Holds four values for a JSON body that Gson writes from the annotated fields, with getters and
 * setters over them. Fields that are never set stay null and are omitted unless Gson is configured
 * to write nulls.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ConcluirCadastro implements Serializable {

    @Expose @SerializedName("dicaSenha") private String dicaSenha;
    @Expose @SerializedName("senha") private String senha;
    /**
     * Boxed Integer, so an unset value is null and not 0, and auto-unboxing it without a check
     * fails.
     */
    @Expose @SerializedName("tipoPessoa") private Integer tipoPessoa;
    @Expose @SerializedName("uid") private String uid;

    public String getDicaSenha() { return dicaSenha; }

    public String getSenha() { return senha; }

    public Integer getTipoPessoa() { return tipoPessoa; }

    public String getUid() { return uid; }

    public void setDicaSenha(String value) { this.dicaSenha = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setTipoPessoa(Integer value) { this.tipoPessoa = value; }

    public void setUid(String value) { this.uid = value; }
}
