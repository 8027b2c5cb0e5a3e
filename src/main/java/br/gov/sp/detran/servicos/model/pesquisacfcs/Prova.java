/*
 * Holds one row of counts for a codCfc at a codLocalProva in a given mes and ano: agendados,
 * presentes, ausentes, aprovados and reprovados, plus a tipoProva code. Gson fills each field from
 * its SerializedName key. Every count is a boxed Integer, so any key the JSON omits stays null
 * rather than 0. Nothing here checks that the counts agree with each other.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Prova implements Serializable {

    @Expose
    @SerializedName("agendados")
    private Integer agendados;

    /**
     * ano and mes are Strings, so sorting rows by them is textual: "10" sorts before "9" unless
     * the values are zero-padded.
     */
    @Expose
    @SerializedName("ano")
    private String ano;

    @Expose
    @SerializedName("aprovados")
    private Integer aprovados;

    @Expose
    @SerializedName("ausentes")
    private Integer ausentes;

    @Expose
    @SerializedName("codCfc")
    private Integer codCfc;

    @Expose
    @SerializedName("codLocalProva")
    private Integer codLocalProva;

    @Expose
    @SerializedName("mes")
    private String mes;

    @Expose
    @SerializedName("nomeLocal")
    private String nomeLocal;

    @Expose
    @SerializedName("presentes")
    private Integer presentes;

    @Expose
    @SerializedName("reprovados")
    private Integer reprovados;

    /**
     * tipoProva is a bare Integer code, and this class defines no mapping from it to a name.
     */
    @Expose
    @SerializedName("tipoProva")
    private Integer tipoProva;

    /**
     * Each getter returns the boxed value, so assigning it to an int throws NullPointerException
     * when the field is null.
     */
    public Integer getAgendados() {
        return agendados;
    }

    public String getAno() {
        return ano;
    }

    public Integer getAprovados() {
        return aprovados;
    }

    public Integer getAusentes() {
        return ausentes;
    }

    public Integer getCodCfc() {
        return codCfc;
    }

    public Integer getCodLocalProva() {
        return codLocalProva;
    }

    public String getMes() {
        return mes;
    }

    public String getNomeLocal() {
        return nomeLocal;
    }

    public Integer getPresentes() {
        return presentes;
    }

    public Integer getReprovados() {
        return reprovados;
    }

    public Integer getTipoProva() {
        return tipoProva;
    }

    public void setAgendados(Integer agendados) {
        this.agendados = agendados;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public void setAprovados(Integer aprovados) {
        this.aprovados = aprovados;
    }

    public void setAusentes(Integer ausentes) {
        this.ausentes = ausentes;
    }

    public void setCodCfc(Integer codCfc) {
        this.codCfc = codCfc;
    }

    public void setCodLocalProva(Integer codLocalProva) {
        this.codLocalProva = codLocalProva;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setNomeLocal(String nomeLocal) {
        this.nomeLocal = nomeLocal;
    }

    public void setPresentes(Integer presentes) {
        this.presentes = presentes;
    }

    public void setReprovados(Integer reprovados) {
        this.reprovados = reprovados;
    }

    public void setTipoProva(Integer tipoProva) {
        this.tipoProva = tipoProva;
    }
}
