package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A class representing an infraction to a driver
 *
 */
@Keep
public class Multa implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized under the current one.
     */
    private static final long serialVersionUID = 8883882524588796946L;

    // Data da infração
    private String dataInfra;

    // Horário da infração
    private String horaInfra;

    // Código da infração
    private String infracao;

    // Descrição completa do local da infração
    private String localInfra;

    // Município onde ocorreu a infração
    private String municipioInfra;

    // NºAutoInfração
    private String numAutoInfracao;

    /**
     * Identifiers are kept as Strings, so leading zeros and letters survive exactly as given.
     */
    private String numPortaria;

    // Órgão responsável pelo registro da multa
    private String orgAutuador;

    // Placa
    private String placa;

    // Pontos adicionados à carteira após a infração
    private int pontos;

    // Identificador do registro do veículo
    private String renavam;

    // Estado onde ocorreu a infração
    private String uf;

    // UF do órgão responsável pelo registro da multa
    private String ufOrgaoAutuador;

    // Valor Infração
    private Double valorInfra;

    /**
     * Date and time come back exactly as stored, with no parsing or validation here.
     */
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

    public String getNumPortaria() {
        return numPortaria;
    }

    public String getOrgAutuador() {
        return orgAutuador;
    }

    public String getPlaca() {
        return placa;
    }

    /**
     * This is a primitive int, so an unset count reads as 0, which looks the same as a real zero.
     */
    public int getPontos() {
        return pontos;
    }

    /**
     * This is a String here but a long in Pesquisa. Converting to long drops leading zeros, for
     * example "0123" becomes 123.
     */
    public String getRenavam() {
        return renavam;
    }

    public String getUf() {
        return uf;
    }

    public String getUfOrgaoAutuador() {
        return ufOrgaoAutuador;
    }

    /**
     * This is a boxed Double and can be null, unlike pontos. Unboxing it without a check throws a
     * NullPointerException.
     */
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

    public void setNumPortaria(String numPortaria) {
        this.numPortaria = numPortaria;
    }

    public void setOrgAutuador(String orgAutuador) {
        this.orgAutuador = orgAutuador;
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
