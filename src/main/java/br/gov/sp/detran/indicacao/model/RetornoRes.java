/*
 * Carries a message, an int status code, a text value and a list of strings, with getters and
 * setters that pass values through unchanged.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RetornoRes implements Serializable {

    /**
     * This fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes, such as adding a field.
     */
    private static final long serialVersionUID = -5962300380455921808L;

    private String mensagem;
    private int statusCode;
    private String strRetorno;
    /**
     * The getter returns this same list and the setter keeps the caller's list, so a change made
     * through either reference is shared.
     */
    private List<String> stringList;

    public String getMensagem() {
        return mensagem;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStrRetorno() {
        return strRetorno;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStrRetorno(String strRetorno) {
        this.strRetorno = strRetorno;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
