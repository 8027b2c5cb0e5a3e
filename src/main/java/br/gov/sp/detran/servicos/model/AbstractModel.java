/*
 * A base for models read by Gson, where codigo and mensagem come from JSON keys of the same names.
 * statusCode has no Gson annotations, so calling code must set it. If Gson is built with
 * excludeFieldsWithoutExposeAnnotation, statusCode is skipped entirely. @Keep stops code shrinkers
 * from removing or renaming these members.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AbstractModel implements Serializable {
    /**
     * This is fixed so that serialized instances stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -5873326009377772067L;

    /**
     * A primitive int, so it reads 0 when the JSON has no codigo key.
     */
    @Expose
    @SerializedName("codigo")
    private int codigo;
    @Expose
    @SerializedName("mensagem")
    private String mensagem;

    /**
     * Unlike codigo and mensagem, this has no Expose/SerializedName annotations, and it reads 0 until set.
     */
    private int statusCode;

    public int getCodigo() {
        return codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }


    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
