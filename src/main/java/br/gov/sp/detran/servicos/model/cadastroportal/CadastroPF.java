/*
 * Adds three String fields, read and written by Gson under their @SerializedName keys, to the
 * fields this class inherits from Pessoa. Each getter returns its field as stored, and unset
 * fields stay null.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CadastroPF extends Pessoa implements Serializable {

    /**
     * The annotations apply the same way although the declaration is split over two lines.
     */
    @Expose @SerializedName("dataNascimento")
    private String dataNascimento;

    @Expose @SerializedName("numeroRegistroCnh") private String numeroRegistroCnh;
    @Expose @SerializedName("rg") private String rg;

    public String getDataNascimento() { return dataNascimento; }

    public String getNumeroRegistroCnh() { return numeroRegistroCnh; }

    public String getRg() { return rg; }

    public void setDataNascimento(String value) { this.dataNascimento = value; }

    public void setNumeroRegistroCnh(String value) { this.numeroRegistroCnh = value; }

    public void setRg(String value) { this.rg = value; }
}
