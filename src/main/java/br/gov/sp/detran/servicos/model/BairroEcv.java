package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A neighbourhood of a municipality where inspection companies (ECV) are found.
 */
@Keep
public class BairroEcv implements Serializable {

    @Expose
    @SerializedName("nome")
    private String nome;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
