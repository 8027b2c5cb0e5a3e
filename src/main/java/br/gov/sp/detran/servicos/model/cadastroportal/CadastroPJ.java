/*
 * Adds nine company fields to Pessoa, each a string stored and returned exactly as given, with no
 * validation, trimming or formatting. Each JSON name equals the Java field name. @Expose includes
 * every field when Gson is set to serialize only exposed fields.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The portal sign-up or data update of a company (CNPJ): Pessoa's fields plus the company's name,
 * corporate name and address (the state as its sigla).
 */
@Keep
public class CadastroPJ extends Pessoa implements Serializable {

    /**
     * Numeric-looking values such as cep and numero are strings, so leading zeros and any
     * punctuation the form sends pass through unchanged.
     */
    @Expose @SerializedName("nomeEmpresa") private String nomeEmpresa;
    @Expose @SerializedName("razaoSocial") private String razaoSocial;
    @Expose @SerializedName("endereco") private String endereco;
    @Expose @SerializedName("numero") private String numero;
    @Expose @SerializedName("complemento") private String complemento;
    @Expose @SerializedName("bairro") private String bairro;
    @Expose @SerializedName("cep") private String cep;
    @Expose @SerializedName("cidade") private String cidade;
    @Expose @SerializedName("estado") private String estado;

    public String getNomeEmpresa() { return nomeEmpresa; }

    public String getRazaoSocial() { return razaoSocial; }

    public String getEndereco() { return endereco; }

    public String getNumero() { return numero; }

    public String getComplemento() { return complemento; }

    public String getBairro() { return bairro; }

    public String getCep() { return cep; }

    public String getCidade() { return cidade; }

    public String getEstado() { return estado; }

    /**
     * Each setter replaces the value outright; null is accepted and stored as it is.
     */
    public void setNomeEmpresa(String value) { this.nomeEmpresa = value; }

    public void setRazaoSocial(String value) { this.razaoSocial = value; }

    public void setEndereco(String value) { this.endereco = value; }

    public void setNumero(String value) { this.numero = value; }

    public void setComplemento(String value) { this.complemento = value; }

    public void setBairro(String value) { this.bairro = value; }

    public void setCep(String value) { this.cep = value; }

    public void setCidade(String value) { this.cidade = value; }

    public void setEstado(String value) { this.estado = value; }
}
