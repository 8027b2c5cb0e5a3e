package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the fines lookup for driver indication: the HTTP status, the server's code and
 * message (409 with code 9: no fines open to indication) and the fines.
 */
@Keep
public class MultaRetorno implements Serializable {

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("codigo")
    private int codigo;

    @SerializedName("mensagem")
    private String mensagem;

    @SerializedName("listMulta")
    private List<Multa> listMulta;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public List<Multa> getListMulta() {
        return listMulta;
    }

    public void setListMulta(List<Multa> listMulta) {
        this.listMulta = listMulta;
    }
}
