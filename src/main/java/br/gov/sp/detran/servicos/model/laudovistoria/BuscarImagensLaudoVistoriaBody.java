package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Carries the same three identifiers that LaudoVistoria has, with the same names and types. Any
 * field left unset stays null.
 */
@Keep
public class BuscarImagensLaudoVistoriaBody implements Serializable {

    @a_2
    @c_2("identLaudo")
    private String identLaudo;

    @a_2
    @c_2("nmrLaudo")
    private String nmrLaudo;

    @a_2
    @c_2("tipoModalidade")
    private String tipoModalidade;

    public String getIdentLaudo() {
        return identLaudo;
    }

    public String getNmrLaudo() {
        return nmrLaudo;
    }

    public String getTipoModalidade() {
        return tipoModalidade;
    }

    public void setIdentLaudo(String identLaudo) {
        this.identLaudo = identLaudo;
    }

    public void setNmrLaudo(String nmrLaudo) {
        this.nmrLaudo = nmrLaudo;
    }

    public void setTipoModalidade(String tipoModalidade) {
        this.tipoModalidade = tipoModalidade;
    }

}
