/*
 * Holds one row of a vistoria report's grouped item list: a grupo, an item, its condicao, situacao
 * and motivo, plus countGrupo. Gson fills it from each element of LaudoVistoria's
 * listaItensAgrupados array, matching each JSON key to a SerializedName value.
 */
package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keep preserves the class and field names through shrinking, because Gson matches fields by
 * reflection.
 */
@Keep
public class ItemAgrupado extends AbstractModel implements Serializable {
    @Expose
    @SerializedName("condicao")
    private String condicao;
    /**
     * This is a boxed Integer, so countGrupo stays null rather than 0 when the JSON omits the key.
     * Callers that unbox it must check for null first.
     */
    @Expose
    @SerializedName("countGrupo")
    private Integer countGrupo;
    @Expose
    @SerializedName("grupo")
    private String grupo;
    @Expose
    @SerializedName("item")
    private String item;
    @Expose
    @SerializedName("motivo")
    private String motivo;
    @Expose
    @SerializedName("situacao")
    private String situacao;

    public String getCondicao() {
        return condicao;
    }

    public Integer getCountGrupo() {
        return countGrupo;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getItem() {
        return item;
    }

    public String getMotivo() {
        return motivo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setCondicao(String condicao) {
        this.condicao = condicao;
    }

    public void setCountGrupo(Integer countGrupo) {
        this.countGrupo = countGrupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }
}
