/*
 * Holds one vehicle's registration fields plus an optional photo as raw bytes. It has only getters
 * and setters, with no checks. Because it is Serializable, an instance can travel as an Intent
 * extra.
 */
package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * A vehicle kept by the oldest screens (table Veiculo).
 */
public class CadVeiculo implements Serializable {

    /**
     * Boxed, so it stays null until an id is set.
     */
    private Long id;
    private String cpf;
    /**
     * Kept as text, so any leading zeros are preserved.
     */
    private String renavam;
    private String placa;
    private String marcaModelo;
    private String cor;
    /**
     * getFoto returns this same array and setFoto stores the caller's array. No copy is made, so
     * changing the array changes this object.
     */
    private byte[] foto;

    public Long getId() {
        return id;
    }

    public String getCpf() {
        return cpf;
    }

    public String getRenavam() {
        return renavam;
    }

    public String getPlaca() {
        return placa;
    }

    public String getMarcaModelo() {
        return marcaModelo;
    }

    public String getCor() {
        return cor;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setMarcaModelo(String marcaModelo) {
        this.marcaModelo = marcaModelo;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }
}
