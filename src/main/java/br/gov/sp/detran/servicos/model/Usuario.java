/*
 * Plain holder of four strings, the password among them, with getters and setters and no
 * serialization annotations; nothing here validates or formats a value.
 */
package br.gov.sp.detran.servicos.model;

import java.io.Serializable;

/**
 * The user a service authenticates: CPF, password, name and CNH number.
 */
public class Usuario extends AbstractModel implements Serializable {

    /**
     * Kept as strings, so leading zeros of a CPF or CNH number survive.
     */
    private String cpf;
    private String senha;
    private String nome;
    private String numeroCnh;

    public String getCpf() {
        return cpf;
    }

    public String getSenha() {
        return senha;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCnh() {
        return numeroCnh;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroCnh(String numeroCnh) {
        this.numeroCnh = numeroCnh;
    }
}
