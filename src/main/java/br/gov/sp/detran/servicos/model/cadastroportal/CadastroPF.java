package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Declares only dataNascimento, numeroRegistroCnh and rg. Every other field comes from Pessoa and
 * is serialized only if Pessoa is itself Serializable.
 */
@Keep
public class CadastroPF extends Pessoa implements Serializable {

    @a_2 @c_2("dataNascimento")
    private String dataNascimento;

    @a_2 @c_2("numeroRegistroCnh") private String numeroRegistroCnh;
    @a_2 @c_2("rg") private String rg;

    public String getDataNascimento() { return dataNascimento; }

    public String getNumeroRegistroCnh() { return numeroRegistroCnh; }

    public String getRg() { return rg; }

    public void setDataNascimento(String value) { this.dataNascimento = value; }

    public void setNumeroRegistroCnh(String value) { this.numeroRegistroCnh = value; }

    public void setRg(String value) { this.rg = value; }
}
