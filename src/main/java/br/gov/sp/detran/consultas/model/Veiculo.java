/*
 * Keeps one vehicle as a mutable bean: id, cpf, placa, renavam, marca, the photo bytes and three
 * flags, each read and replaced through plain accessors with no checks.
 */
package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * A vehicle of the logged user, kept in VEICULOS. The photo is the JPEG bytes the user took.
 */
public class Veiculo implements Serializable {

    /**
     * A Long, so a vehicle not yet given an id reads null.
     */
    private Long id;
    private String cpf;
    private String placa;
    private String renavam;
    private String marca;
    /**
     * getFoto and setFoto pass the array itself, not a copy, so changing its bytes through either
     * reference changes this vehicle.
     */
    private byte[] foto;
    /**
     * The three flags are primitives and read false until set.
     */
    private boolean statusIpva;
    private boolean statusLicenciamento;
    private boolean edicao;

    public Long getId() { return id; }

    public String getCpf() { return cpf; }

    public String getPlaca() { return placa; }

    public String getRenavam() { return renavam; }

    public String getMarca() { return marca; }

    public byte[] getFoto() { return foto; }

    public boolean isStatusIpva() { return statusIpva; }

    public boolean isStatusLicenciamento() { return statusLicenciamento; }

    public boolean isEdicao() { return edicao; }

    public void setId(Long id) { this.id = id; }

    public void setCpf(String cpf) { this.cpf = cpf; }

    public void setPlaca(String placa) { this.placa = placa; }

    public void setRenavam(String renavam) { this.renavam = renavam; }

    public void setMarca(String marca) { this.marca = marca; }

    public void setFoto(byte[] foto) { this.foto = foto; }

    public void setStatusIpva(boolean statusIpva) { this.statusIpva = statusIpva; }

    public void setStatusLicenciamento(boolean statusLicenciamento) { this.statusLicenciamento = statusLicenciamento; }

    public void setEdicao(boolean edicao) { this.edicao = edicao; }
}
