/*
 * Gson body for address registration. It carries the CPF and internal code that are sent, one
 * registered and one delivery address, lists of each, and the status code and message that come
 * back. Each field has an explicit @SerializedName, so its JSON key does not depend on the Java
 * name, and @Keep so shrinking keeps it. @Expose marks every field for Gson builders that only
 * handle exposed fields.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CadEndereco implements Serializable {
    /**
     * cpf and codigoInterno have setters but no getters, so they leave the object only through
     * serialization.
     */
    @Expose
    @SerializedName("cpf")
    @Keep
    private String cpf;
    @Expose
    @SerializedName("codigoInterno")
    @Keep
    private String codigoInterno;
    /**
     * enderecoCadastrado has neither getter nor setter; only Gson's reflection reads or fills it.
     */
    @Expose
    @SerializedName("enderecoCadastrado")
    @Keep
    private EnderecoCadastrado enderecoCadastrado;
    @Expose
    @SerializedName("enderecoRecebimento")
    @Keep
    private EnderecoRecebimento enderecoRecebimento;
    @Expose
    @SerializedName("enderecoCadastradoList")
    @Keep
    private List<EnderecoCadastrado> enderecoCadastradoList;
    @Expose
    @SerializedName("enderecoRecebimentoList")
    @Keep
    private List<EnderecoRecebimento> enderecoRecebimentoList;
    /**
     * A boxed Integer stays null when the JSON lacks statusCode, instead of defaulting to 0.
     */
    @Expose
    @SerializedName("statusCode")
    @Keep
    private Integer statusCode;
    @Expose
    @SerializedName("message")
    @Keep
    private String message;

    public final List<EnderecoCadastrado> getEnderecoCadastradoList() {
        return this.enderecoCadastradoList;
    }

    public final List<EnderecoRecebimento> getEnderecoRecebimentoList() {
        return this.enderecoRecebimentoList;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public final void setCpf(String cpf) {
        this.cpf = cpf;
    }

    /**
     * A raw ArrayList is assigned without an element type check; a non-EnderecoCadastrado element
     * throws ClassCastException only when it is later read through the typed getter.
     */
    public final void setEnderecoCadastradoList(ArrayList enderecoCadastradoList) {
        this.enderecoCadastradoList = enderecoCadastradoList;
    }

    public final void setEnderecoRecebimento(EnderecoRecebimento enderecoRecebimento) {
        this.enderecoRecebimento = enderecoRecebimento;
    }

    /**
     * Also a raw List, so the same unchecked assignment applies to the delivery-address list.
     */
    public final void setEnderecoRecebimentoList(List enderecoRecebimentoList) {
        this.enderecoRecebimentoList = enderecoRecebimentoList;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
