package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * The CPF logged in on the oldest screens (table Login).
 */
public class Login implements Serializable {

    private String cpf;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
