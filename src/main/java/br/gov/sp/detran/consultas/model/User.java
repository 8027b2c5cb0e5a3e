/*
 * Holds one user's identity, credentials and session markers as mutable fields that are set and
 * read one by one, with no validation or derived values. The class extends AbstractModel and is
 * Serializable, so a filled instance can be passed or stored whole, and UpdateChave keeps a list
 * of these objects.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class User extends AbstractModel implements Serializable {

    private static final long serialVersionUID = 5509912344971668688L;

    /**
     * Identity fields such as cpfCnpj and dataNascimento are stored exactly as given; no format is
     * checked here.
     */
    private String cpfCnpj;
    private String nome;
    private String cnh;
    private String dataNascimento;
    private String senha;

    /**
     * logado, logadoBackend and tipoCarteira are ints that default to 0 when never set; the code
     * here gives no meaning to any particular value.
     */
    private int logado;
    private int logadoBackend;
    private int tipoCarteira;
    /**
     * token and usuarioVerificado start as null and change only through their setters.
     */
    private String token;
    private String usuarioVerificado;

    public String getCnh() {
        return cnh;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public int getLogado() {
        return logado;
    }

    public int getLogadoBackend() {
        return logadoBackend;
    }

    public String getNome() {
        return nome;
    }

    public String getSenha() {
        return senha;
    }

    public int getTipoCarteira() {
        return tipoCarteira;
    }

    public String getToken() {
        return token;
    }

    public String getUsuarioVerificado() {
        return usuarioVerificado;
    }

    public void setCnh(final String cnh) {
        this.cnh = cnh;
    }

    public void setCpfCnpj(final String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setDataNascimento(final String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setLogado(final int logado) {
        this.logado = logado;
    }

    public void setLogadoBackend(final int logadoBackend) {
        this.logadoBackend = logadoBackend;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public void setSenha(final String senha) {
        this.senha = senha;
    }

    public void setTipoCarteira(final int tipoCarteira) {
        this.tipoCarteira = tipoCarteira;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUsuarioVerificado(final String usuarioVerificado) {
        this.usuarioVerificado = usuarioVerificado;
    }

}
