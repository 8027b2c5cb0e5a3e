/*
 * Serializable notification record filled by Gson from dataRegistro, messageShort, messageLong and
 * chave. It also holds an id and an int lida that have no JSON mapping annotations.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Notificacao implements Serializable {

    private static final long serialVersionUID = -8279758019191819841L;


    /**
     * The JSON keys differ from the Java names: dataRegistro goes to data, messageShort to
     * mensagem, messageLong to mensagemLonga.
     */
    @Expose
    @SerializedName("dataRegistro")
    private String data;

    @Expose
    @SerializedName("messageShort")
    private String mensagem;

    @Expose
    @SerializedName("messageLong")
    private String mensagemLonga;
    private Long id;
    @Expose
    @SerializedName("chave")
    private String cpf;
    private int lida;


    public String getCpf() {
        return cpf;
    }

    public String getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public int getLida() {
        return lida;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getMensagemLonga() {
        return mensagemLonga;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLida(int lida) {
        this.lida = lida;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setMensagemLonga(String mensagemLonga) {
        this.mensagemLonga = mensagemLonga;
    }
}
