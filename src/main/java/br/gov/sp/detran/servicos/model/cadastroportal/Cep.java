package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A postal code and its street, offered as an answer in the sign-up questions and returned by the
 * CEP search.
 */
@Keep
public class Cep implements Serializable {

    @Expose @SerializedName("cep") private String cep;
    @Expose @SerializedName("logradouro") private String logradouro;

    public String getCep() { return cep; }

    public String getLogradouro() { return logradouro; }

    public void setCep(String cep) { this.cep = cep; }

    public void setLogradouro(String logradouro) { this.logradouro = logradouro; }
}
