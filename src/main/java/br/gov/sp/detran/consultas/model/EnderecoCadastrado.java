package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Read-only here, with no setters. The private fields are set only by code that writes them
 * directly, such as reflection-based deserialization.
 */
public class EnderecoCadastrado implements Serializable {
    @a_2
    @c_2("cep")
    @Keep
    private String cep;
    @a_2
    @c_2("logradouro")
    @Keep
    private String logradouro;
    @a_2
    @c_2("numero")
    @Keep
    private String numero;
    @a_2
    @c_2("complemento")
    @Keep
    private String complemento;
    @a_2
    @c_2("codigoMunicipio")
    @Keep
    private String codigoMunicipio;
    @a_2
    @c_2("bairro")
    @Keep
    private String bairro;
    @a_2
    @c_2("nomeMunicipio")
    @Keep
    private String nomeMunicipio;

    public final String getBairro() {
        return this.bairro;
    }

    public final String getCep() {
        return this.cep;
    }

    public final String getCodigoMunicipio() {
        return this.codigoMunicipio;
    }

    public final String getComplemento() {
        return this.complemento;
    }

    public final String getLogradouro() {
        return this.logradouro;
    }

    public final String getNomeMunicipio() {
        return this.nomeMunicipio;
    }

    public final String getNumero() {
        return this.numero;
    }
}
