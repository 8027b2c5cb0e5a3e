package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * The AR (registered mail receipt) of a second CNH copy sent by post.
 */
public class CnhAr implements Serializable {

    private String numeroAr;

    public String getNumeroAr() {
        return numeroAr;
    }

    public void setNumeroAr(String numeroAr) {
        this.numeroAr = numeroAr;
    }
}
