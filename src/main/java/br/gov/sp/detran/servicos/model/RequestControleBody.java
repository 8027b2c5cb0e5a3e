package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class RequestControleBody implements Serializable {
    /**
     * These fields are public, so assignments can bypass the setters.
     */
    @a_2
    @c_2("cpfCnpj")
    public String cpfCnpj;

    /**
     * Every new instance starts with this value. Only setFuncionalidade or a direct field write
     * changes it.
     */
    @a_2
    @c_2("funcionalidade")
    public String funcionalidade = "PESQDEBITOREST";

    @a_2
    @c_2("placa")
    public String placa;

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getFuncionalidade() {
        return funcionalidade;
    }

    public String getPlaca() {
        return placa;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setFuncionalidade(String funcionalidade) {
        this.funcionalidade = funcionalidade;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }
}
