package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * One past search for a vehicle (plate and RENAVAM), kept in HISTORICO_CONSULTAS.
 */
public class HistoricoConsulta implements Serializable {

    private String placa;
    private String renavam;

    public String getPlaca() {
        return placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }
}
