package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class NomeInfratorRetorno extends AbstractModel implements Serializable {

    /**
     * A Long drops leading zeros: the 11-digit text 01234567890 is held as 1234567890. Pad back to
     * 11 digits when showing it as a CPF.
     */
    @a_2
    @c_2("cpf")
    private Long cpf;

    /**
     * Expiry date is text here, unlike the Long dates in Multa.
     */
    @a_2
    @c_2("dataVencimentoCNH")
    private String dataVencimentoCNH;

    @a_2
    @c_2("nome")
    private String nome;

    @a_2
    @c_2("registroCNH")
    private Long registroCNH;

    @a_2
    @c_2("statusCNH")
    private String statusCNH;

    @a_2
    @c_2("ufCNH")
    private String ufCNH;

    public NomeInfratorRetorno() {
    }

    public Long getCpf() {
        return cpf;
    }

    public String getDataVencimentoCNH() {
        return dataVencimentoCNH;
    }

    public String getNome() {
        return nome;
    }

    public Long getRegistroCNH() {
        return registroCNH;
    }

    public String getStatusCNH() {
        return statusCNH;
    }

    public String getUfCNH() {
        return ufCNH;
    }

    public void setCpf(Long cpf) {
        this.cpf = cpf;
    }

    public void setDataVencimentoCNH(String dataVencimentoCNH) {
        this.dataVencimentoCNH = dataVencimentoCNH;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setRegistroCNH(Long registroCNH) {
        this.registroCNH = registroCNH;
    }

    public void setStatusCNH(String statusCNH) {
        this.statusCNH = statusCNH;
    }

    public void setUfCNH(String ufCNH) {
        this.ufCNH = ufCNH;
    }
}
