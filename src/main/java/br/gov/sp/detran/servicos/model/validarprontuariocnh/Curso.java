/*
 * Carries one course record from a JSON payload: an error code, two date strings, an identifier
 * and a name, each mapped by @SerializedName. Implementing Serializable lets the object be written
 * with Java serialization, such as into an Android Bundle.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Curso implements Serializable {

    @Expose
    @SerializedName("codErro")
    private String codErro;

    /**
     * Dates stay as the raw strings from the payload; no parsing or format check happens here, so
     * callers must parse them and handle null.
     */
    @Expose
    @SerializedName("dataCurso")
    private String dataCurso;

    @Expose
    @SerializedName("dataValidadeCurso")
    private String dataValidadeCurso;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("nomeCurso")
    private String nomeCurso;

    public String getCodErro() {
        return codErro;
    }

    public String getDataCurso() {
        return dataCurso;
    }

    public String getDataValidadeCurso() {
        return dataValidadeCurso;
    }

    public String getId() {
        return id;
    }

    public String getNomeCurso() {
        return nomeCurso;
    }

    public void setCodErro(String codErro) {
        this.codErro = codErro;
    }

    public void setDataCurso(String dataCurso) {
        this.dataCurso = dataCurso;
    }

    public void setDataValidadeCurso(String dataValidadeCurso) {
        this.dataValidadeCurso = dataValidadeCurso;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNomeCurso(String nomeCurso) {
        this.nomeCurso = nomeCurso;
    }
}
