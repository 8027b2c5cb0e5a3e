package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * The same fields as EnderecoCadastrado, but mutable.
 */
public class EnderecoRecebimento implements Serializable {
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
    @c_2("cep")
    @Keep
    private String cep;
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

    public final void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public final String getCep() {
        return this.cep;
    }

    public final void setCep(String cep) {
        this.cep = cep;
    }

    /**
     * codigoMunicipio has a setter but no getter in this class.
     */
    public final void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public final String getComplemento() {
        return this.complemento;
    }

    public final void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public final String getLogradouro() {
        return this.logradouro;
    }

    public final void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public final String getNomeMunicipio() {
        return this.nomeMunicipio;
    }

    public final void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public final String getNumero() {
        return this.numero;
    }

    public final void setNumero(String numero) {
        this.numero = numero;
    }
}
