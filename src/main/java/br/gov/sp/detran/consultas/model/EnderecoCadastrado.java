/*
 * Read-only Gson model of an address: CEP, street, number, complement, municipality code and name,
 * and district. Each value is a String under a JSON key equal to its field name. With getters
 * only, values arrive through Gson's reflection; CadEndereco holds one of these and a list of
 * them.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnderecoCadastrado implements Serializable {
    /**
     * cep, numero and codigoMunicipio are Strings, so leading zeros and any punctuation survive as
     * sent.
     */
    @Expose
    @SerializedName("cep")
    @Keep
    private String cep;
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
