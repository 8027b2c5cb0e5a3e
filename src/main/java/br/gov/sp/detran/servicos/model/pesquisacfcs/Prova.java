package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * All counts are nullable Integers, and nothing links them to each other. Nothing enforces
 * presentes plus ausentes equal to agendados, or aprovados plus reprovados equal to presentes.
 */
@Keep
public class Prova implements Serializable {

    @a_2
    @c_2("agendados")
    private Integer agendados;

    /**
     * ano and mes are Strings while the counts are Integers, so sorting by period compares text.
     * For example, "10" sorts before "9" unless the values are zero-padded.
     */
    @a_2
    @c_2("ano")
    private String ano;

    @a_2
    @c_2("aprovados")
    private Integer aprovados;

    @a_2
    @c_2("ausentes")
    private Integer ausentes;

    @a_2
    @c_2("codCfc")
    private Integer codCfc;

    @a_2
    @c_2("codLocalProva")
    private Integer codLocalProva;

    @a_2
    @c_2("mes")
    private String mes;

    @a_2
    @c_2("nomeLocal")
    private String nomeLocal;

    @a_2
    @c_2("presentes")
    private Integer presentes;

    @a_2
    @c_2("reprovados")
    private Integer reprovados;

    @a_2
    @c_2("tipoProva")
    private Integer tipoProva;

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
