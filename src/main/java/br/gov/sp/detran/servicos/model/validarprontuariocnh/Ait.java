/*
 * Holds one infraction notice as Gson reads it, every field a String mapped by its @SerializedName
 * key. The setters let code build or adjust a notice outside parsing, and @Keep preserves the
 * field names that reflection needs.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One infraction notice (AIT) of a CNH points certificate: its number, date, description, place
 * and points (CertidaoPontosCnhActivity's list).
 */
@Keep
public class Ait implements Serializable {

    @Expose
    @SerializedName("ait")
    private String ait;

    /**
     * The date stays the server's string and its format is never checked, so sorting by it
     * compares text, not dates.
     */
    @Expose
    @SerializedName("dataInfracao")
    private String dataInfracao;

    @Expose
    @SerializedName("descricao")
    private String descricao;

    @Expose
    @SerializedName("local")
    private String local;

    /**
     * Points arrive as text, so totalling a certificate means parsing each value and handling null
     * or non-numeric ones.
     */
    @Expose
    @SerializedName("pontos")
    private String pontos;

    public String getAit() {
        return ait;
    }

    public void setAit(String ait) {
        this.ait = ait;
    }

    public String getDataInfracao() {
        return dataInfracao;
    }

    public void setDataInfracao(String dataInfracao) {
        this.dataInfracao = dataInfracao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getPontos() {
        return pontos;
    }

    public void setPontos(String pontos) {
        this.pontos = pontos;
    }
}
