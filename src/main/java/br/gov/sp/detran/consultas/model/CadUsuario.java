package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * A user kept by the oldest screens (table CNH): CPF, CNH number, birth date and whether the CNH is definitive.
 */
public class CadUsuario implements Serializable {

    private Long id;
    private String cpf;
    private String cnh;
    private String dataNasc;
    private boolean tpCarteira;

    public Long getId() {
        return id;
    }

    public String getCpf() {
        return cpf;
    }

    public String getCnh() {
        return cnh;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public boolean isTpCarteira() {
        return tpCarteira;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setCnh(String cnh) {
        this.cnh = cnh;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public void setTpCarteira(boolean tpCarteira) {
        this.tpCarteira = tpCarteira;
    }
}
