/*
 * A Gson body with cpfCnpj, funcionalidade and placa, each under the JSON key of the same name.
 * funcionalidade starts as "PESQDEBITOREST", so a caller only has to fill cpfCnpj and placa. The
 * fields are public, so they can also be assigned without the setters.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RequestControleBody implements Serializable {
    @Expose
    @SerializedName("cpfCnpj")
    public String cpfCnpj;

    /**
     * Any setFuncionalidade call replaces this initial value for that instance only.
     */
    @Expose
    @SerializedName("funcionalidade")
    public String funcionalidade = "PESQDEBITOREST";

    @Expose
    @SerializedName("placa")
    public String placa;

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getFuncionalidade() {
        return funcionalidade;
    }

    public String getPlaca() {
        return placa;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setFuncionalidade(String funcionalidade) {
        this.funcionalidade = funcionalidade;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }
}
