/*
 * Gson model with the same seven address keys as EnderecoCadastrado, but it has setters, so app
 * code can fill it before it is sent inside CadEndereco. Gson matches fields by key, not by
 * declaration order, so the different field order here does not change the JSON.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnderecoRecebimento implements Serializable {
    @Expose
    @SerializedName("logradouro")
    @Keep
    private String logradouro;
    @Expose
    @SerializedName("numero")
    @Keep
    private String numero;
    @Expose
    @SerializedName("complemento")
    @Keep
    private String complemento;
    @Expose
    @SerializedName("cep")
    @Keep
    private String cep;
    /**
     * codigoMunicipio can be set but has no getter, so it is read back only through serialization.
     */
    @Expose
    @SerializedName("codigoMunicipio")
    @Keep
    private String codigoMunicipio;
    @Expose
    @SerializedName("bairro")
    @Keep
    private String bairro;
    @Expose
    @SerializedName("nomeMunicipio")
    @Keep
    private String nomeMunicipio;

    public final String getBairro() {
        return this.bairro;
    }

    /**
     * Setters store the value unchanged, with no trimming or format check.
     */
    public final void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public final String getCep() {
        return this.cep;
    }

    public final void setCep(String cep) {
        this.cep = cep;
    }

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
