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

    // The CEP lookup's address (SegundaViaCnhCadastroEnderecoActivity): the street as shown, its
    // district, complement, state, the block's situation ("Irregular" or not) and the IBGE code of
    // the municipality.
    @Expose @SerializedName("endereco") private String endereco;
    @Expose @SerializedName("bairro") private String bairro;
    @Expose @SerializedName("complemento") private String complemento;
    @Expose @SerializedName("uf") private String uf;
    @Expose @SerializedName("situacao") private String situacao;
    @Expose @SerializedName("codigoIbge") private Long codigoIbge;

    public String getEndereco() { return endereco; }

    public String getBairro() { return bairro; }

    public String getComplemento() { return complemento; }

    public String getUf() { return uf; }

    public String getSituacao() { return situacao; }

    public Long getCodigoIbge() { return codigoIbge; }
}
