/*
 * Carries a call result as three independently set values (a message, a raw response string and an
 * int status code); it is Serializable and kept from shrinking by @Keep.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Retorno implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mensagem;
    private String response;
    /**
     * The status code defaults to 0 until it is set, and no range is checked.
     */
    private int statusCode;

    public String getMensagem() {
        return mensagem;
    }

    public String getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMensagem(final String mensagem) {
        this.mensagem = mensagem;
    }

    public void setResponse(final String response) {
        this.response = response;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

}
