/*
 * Serializable record of a traffic fine: vehicle renavam, state and plate, the infraction's date,
 * time, place and municipality, the notice number, the amount, a description, the points and the
 * issuing body's state. It has no Gson annotations, so any JSON mapping uses the Java field names.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Multa implements Serializable {
    /**
     * Fixed UID ties stored serialized instances to this field layout.
     */
    private static final long serialVersionUID = 8883882524588796946L;

    private String renavam;
    private String uf;
    private String placa;
    /**
     * Date and time are separate strings, kept as received.
     */
    private String dataInfra;
    private String horaInfra;
    private String localInfra;
    private String municipioInfra;
    private String numAutoInfracao;
    /**
     * valorInfra is a boxed Double and may be null; unboxing its getter into a double then throws
     * NullPointerException.
     */
    private Double valorInfra;
    private String infracao;
    /**
     * pontos is a primitive int, so a missing value reads as 0.
     */
    private int pontos;
    private String ufOrgaoAutuador;


    public String getDataInfra() {
        return dataInfra;
    }

    public String getHoraInfra() {
        return horaInfra;
    }

    public String getInfracao() {
        return infracao;
    }

    public String getLocalInfra() {
        return localInfra;
    }

    public String getMunicipioInfra() {
        return municipioInfra;
    }

    public String getNumAutoInfracao() {
        return numAutoInfracao;
    }

    public String getPlaca() {
        return placa;
    }

    public int getPontos() {
        return pontos;
    }

    public String getRenavam() {
        return renavam;
    }

    public String getUf() {
        return uf;
    }

    public String getUfOrgaoAutuador() {
        return ufOrgaoAutuador;
    }

    public Double getValorInfra() {
        return valorInfra;
    }

    public void setDataInfra(String dataInfra) {
        this.dataInfra = dataInfra;
    }

    public void setHoraInfra(String horaInfra) {
        this.horaInfra = horaInfra;
    }

    public void setInfracao(String infracao) {
        this.infracao = infracao;
    }

    public void setLocalInfra(String localInfra) {
        this.localInfra = localInfra;
    }

    public void setMunicipioInfra(String municipioInfra) {
        this.municipioInfra = municipioInfra;
    }

    public void setNumAutoInfracao(String numAutoInfracao) {
        this.numAutoInfracao = numAutoInfracao;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPontos(int pontos) {
        this.pontos = pontos;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setUfOrgaoAutuador(String ufOrgaoAutuador) {
        this.ufOrgaoAutuador = ufOrgaoAutuador;
    }

    public void setValorInfra(Double valorInfra) {
        this.valorInfra = valorInfra;
    }
}
