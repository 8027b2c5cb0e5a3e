/*
 * Holds the response of a generic certificate request: an error code plus five nested result
 * objects, each bound by Gson to its own JSON key. Gson sets the fields by reflection when the
 * payload is parsed, and callers read the nested objects through the getters. A key missing from
 * the JSON leaves its field null, so any getter here may return null, and the setters overwrite
 * without checks.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CertidaoGenericaRes extends AbstractModel {

    @Expose
    @SerializedName("codErro")
    private String codErro;

    @Expose
    @SerializedName("certidaoCNH")
    private RetornoCertidaoCnh retornoCertidaoCnh;

    @Expose
    @SerializedName("certidaoCnhPontos")
    private RetornoCertidaoCnhPontos retornoCertidaoCnhPontos;

    @Expose
    @SerializedName("certidaoCurso")
    private RetornoCertidaoCurso retornoCertidaoCurso;

    /**
     * Like the other nested results, this stays null unless the payload carries the
     * credencialEstacionamentoIdoso key.
     */
    @Expose
    @SerializedName("credencialEstacionamentoIdoso")
    private RetornoCertidaoIdoso retornoCertidaoIdoso;

    @Expose
    @SerializedName("certidaoPropriedadeVeiculo")
    private RetornoCertidaoVeiculo retornoCertidaoVeiculo;

    public String getCodErro() {
        return codErro;
    }

    public RetornoCertidaoCnh getRetornoCertidaoCnh() {
        return retornoCertidaoCnh;
    }

    public RetornoCertidaoCnhPontos getRetornoCertidaoCnhPontos() {
        return retornoCertidaoCnhPontos;
    }

    public RetornoCertidaoCurso getRetornoCertidaoCurso() {
        return retornoCertidaoCurso;
    }

    public RetornoCertidaoIdoso getRetornoCertidaoIdoso() {
        return retornoCertidaoIdoso;
    }

    public RetornoCertidaoVeiculo getRetornoCertidaoVeiculo() {
        return retornoCertidaoVeiculo;
    }

    public void setCodErro(String codErro) {
        this.codErro = codErro;
    }

    public void setRetornoCertidaoCnh(RetornoCertidaoCnh retornoCertidaoCnh) {
        this.retornoCertidaoCnh = retornoCertidaoCnh;
    }

    public void setRetornoCertidaoCnhPontos(RetornoCertidaoCnhPontos retornoCertidaoCnhPontos) {
        this.retornoCertidaoCnhPontos = retornoCertidaoCnhPontos;
    }

    public void setRetornoCertidaoCurso(RetornoCertidaoCurso retornoCertidaoCurso) {
        this.retornoCertidaoCurso = retornoCertidaoCurso;
    }

    public void setRetornoCertidaoIdoso(RetornoCertidaoIdoso retornoCertidaoIdoso) {
        this.retornoCertidaoIdoso = retornoCertidaoIdoso;
    }

    public void setRetornoCertidaoVeiculo(RetornoCertidaoVeiculo retornoCertidaoVeiculo) {
        this.retornoCertidaoVeiculo = retornoCertidaoVeiculo;
    }
}
