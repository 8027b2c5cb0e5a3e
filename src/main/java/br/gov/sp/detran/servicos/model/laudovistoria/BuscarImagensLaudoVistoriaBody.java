/*
 * Request body naming one vistoria report by identLaudo, nmrLaudo and tipoModalidade, which Gson
 * writes under the keys given in each SerializedName. All three fields match LaudoVistoria's
 * fields in name, type and JSON key.
 */
package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keep stops code shrinking from removing or renaming this class, whose fields Gson reads by
 * reflection.
 */
@Keep
public class BuscarImagensLaudoVistoriaBody implements Serializable {

    @Expose
    @SerializedName("identLaudo")
    private String identLaudo;

    @Expose
    @SerializedName("nmrLaudo")
    private String nmrLaudo;

    @Expose
    @SerializedName("tipoModalidade")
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
