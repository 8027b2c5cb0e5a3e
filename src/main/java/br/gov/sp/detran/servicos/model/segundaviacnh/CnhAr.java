package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The AR (aviso de recebimento) numbers of a 2nd-copy request's Correios deliveries, oldest first.
 */
@Keep
public class CnhAr implements Serializable {

    @Expose
    @SerializedName("numeroAr")
    private String[] numeroAr;

    public String[] getNumeroAr() {
        return numeroAr;
    }

    public void setNumeroAr(String[] numeroAr) {
        this.numeroAr = numeroAr;
    }
}
