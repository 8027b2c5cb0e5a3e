package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Has no explicit serialVersionUID, so adding, removing or retyping a field changes the computed
 * one and breaks earlier serialized forms.
 */
public class CadEndereco implements Serializable {
    @a_2
    @c_2("cpf")
    @Keep
    private String cpf;
    @a_2
    @c_2("codigoInterno")
    @Keep
    private String codigoInterno;
    @a_2
    @c_2("enderecoCadastrado")
    @Keep
    private EnderecoCadastrado enderecoCadastrado;
    @a_2
    @c_2("enderecoRecebimento")
    @Keep
    private EnderecoRecebimento enderecoRecebimento;
    @a_2
    @c_2("enderecoCadastradoList")
    @Keep
    private List<EnderecoCadastrado> enderecoCadastradoList;
    @a_2
    @c_2("enderecoRecebimentoList")
    @Keep
    private List<EnderecoRecebimento> enderecoRecebimentoList;
    /**
     * Boxed, so it is null when never set. Unboxing it without a check throws.
     */
    @a_2
    @c_2("statusCode")
    @Keep
    private Integer statusCode;
    @a_2
    @c_2("message")
    @Keep
    private String message;

    /**
     * Returns the stored list itself, untyped. Changes to it show through this object, and it may
     * be null.
     */
    public final List getEnderecoCadastradoList() {
        return this.enderecoCadastradoList;
    }

    public final List getEnderecoRecebimentoList() {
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
     * Takes an ArrayList but stores it in a List field. The reference is kept, not copied.
     */
    public final void setEnderecoCadastradoList(ArrayList enderecoCadastradoList) {
        this.enderecoCadastradoList = enderecoCadastradoList;
    }

    public final void setEnderecoRecebimento(EnderecoRecebimento enderecoRecebimento) {
        this.enderecoRecebimento = enderecoRecebimento;
    }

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
