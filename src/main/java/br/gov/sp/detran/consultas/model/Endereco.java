/*
 * Holds one postal address, using plain getters and setters with no validation. It is Serializable
 * so it can be passed between screens.
 */
package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * A postal address (of a second CNH copy request).
 */
public class Endereco implements Serializable {

    private String logradouro;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int numero;
    private String complemento;
    private String bairro;
    /**
     * The municipality is held as a code in text, not as a name.
     */
    private String codMunicipio;
    /**
     * Held as a long, so leading zeros are dropped: 01000000 is stored as 1000000 and must be
     * padded back to 8 digits when shown.
     */
    private long cep;

    public String getLogradouro() {
        return logradouro;
    }

    public int getNumero() {
        return numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCodMunicipio() {
        return codMunicipio;
    }

    public long getCep() {
        return cep;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCodMunicipio(String codMunicipio) {
        this.codMunicipio = codMunicipio;
    }

    public void setCep(long cep) {
        this.cep = cep;
    }
}
