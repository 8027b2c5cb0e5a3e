/*
 * Gson-mapped result holding a cpf, a nome and several CNH fields, each bound by @SerializedName
 * and @Expose and reached through plain getters and setters. It also inherits whatever
 * AbstractModel declares; only the fields declared here carry these annotations.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class NomeInfratorRetorno extends AbstractModel implements Serializable {

    /**
     * As a Long, cpf drops leading zeros: a value 0123 is held as 123, so display code must pad it
     * back.
     */
    @Expose
    @SerializedName("cpf")
    private Long cpf;

    /**
     * dataVencimentoCNH is kept as the text received and is never parsed.
     */
    @Expose
    @SerializedName("dataVencimentoCNH")
    private String dataVencimentoCNH;

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("registroCNH")
    private Long registroCNH;

    @Expose
    @SerializedName("statusCNH")
    private String statusCNH;

    @Expose
    @SerializedName("ufCNH")
    private String ufCNH;

    public NomeInfratorRetorno() {
    }

    public Long getCpf() {
        return cpf;
    }

    public String getDataVencimentoCNH() {
        return dataVencimentoCNH;
    }

    public String getNome() {
        return nome;
    }

    public Long getRegistroCNH() {
        return registroCNH;
    }

    public String getStatusCNH() {
        return statusCNH;
    }

    public String getUfCNH() {
        return ufCNH;
    }

    public void setCpf(Long cpf) {
        this.cpf = cpf;
    }

    public void setDataVencimentoCNH(String dataVencimentoCNH) {
        this.dataVencimentoCNH = dataVencimentoCNH;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setRegistroCNH(Long registroCNH) {
        this.registroCNH = registroCNH;
    }

    public void setStatusCNH(String statusCNH) {
        this.statusCNH = statusCNH;
    }

    public void setUfCNH(String ufCNH) {
        this.ufCNH = ufCNH;
    }
}
