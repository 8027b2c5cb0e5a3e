/*
 * Holds a JSON reply that Gson reads into eight fields, one Boolean and seven Strings, with
 * getters and setters over them. A key missing from the JSON leaves its field null. No value is
 * parsed, so dates and numbers arrive as text.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AutenticarRetorno extends AbstractModel implements Serializable {

    /**
     * Boxed Boolean, so null is possible when the key is absent; unboxing it without a check
     * throws a NullPointerException.
     */
    @Expose @SerializedName("ativo") private Boolean ativo;
    @Expose @SerializedName("dataNascimento") private String dataNascimento;
    @Expose @SerializedName("nome") private String nome;
    @Expose @SerializedName("nomeCompleto") private String nomeCompleto;
    @Expose @SerializedName("numeroCnh") private String numeroCnh;
    @Expose @SerializedName("senha") private String senha;
    @Expose @SerializedName("uid") private String uid;
    /**
     * Declared as a String, unlike ativo, so Gson keeps the JSON value as text, and callers
     * compare it as text, not as a flag.
     */
    @Expose @SerializedName("usuarioVerificado") private String usuarioVerificado;

    public Boolean getAtivo() { return ativo; }

    public String getDataNascimento() { return dataNascimento; }

    public String getNome() { return nome; }

    public String getNomeCompleto() { return nomeCompleto; }

    public String getNumeroCnh() { return numeroCnh; }

    public String getSenha() { return senha; }

    public String getUid() { return uid; }

    public String getUsuarioVerificado() { return usuarioVerificado; }

    public void setAtivo(Boolean value) { this.ativo = value; }

    public void setDataNascimento(String value) { this.dataNascimento = value; }

    public void setNome(String value) { this.nome = value; }

    public void setNomeCompleto(String value) { this.nomeCompleto = value; }

    public void setNumeroCnh(String value) { this.numeroCnh = value; }

    public void setSenha(String value) { this.senha = value; }

    public void setUid(String value) { this.uid = value; }

    public void setUsuarioVerificado(String value) { this.usuarioVerificado = value; }
}
