package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any member
 * change breaks reading older serialized instances.
 */
@Keep
public class RetornoVeiculosUsuarioForte extends AbstractModel implements Serializable {

    private ArrayList<Pesquisa> veiculos;
    /**
     * Boxed Integer, so it is null when unset; unboxing it throws NullPointerException.
     */
    private Integer statusCNH;

    /**
     * @return the veiculos
     */
    public ArrayList<Pesquisa> getVeiculos() {
        return veiculos;
    }

    /**
     * @param veiculos the veiculos to set
     */
    public void setVeiculos(ArrayList<Pesquisa> veiculos) {
        this.veiculos = veiculos;
    }

    /**
     * @return the statusCNH
     */
    public Integer getStatusCNH() {
        return statusCNH;
    }

    /**
     * @param statusCNH the statusCNH to set
     */
    public void setStatusCNH(Integer statusCNH) {
        this.statusCNH = statusCNH;
    }
}
