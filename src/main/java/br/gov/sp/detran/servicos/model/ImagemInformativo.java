/*
 * Holds one serialized string, the Base64 image text, with a plain getter and setter; nothing here
 * decodes or checks it.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picture of an Informativo, as Base64 text.
 */
@Keep
public class ImagemInformativo implements Serializable {

    @Expose
    @SerializedName("imagem")
    private String imagem;

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }
}
