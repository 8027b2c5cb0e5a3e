/*
 * One option entry with codigo, descricao and an atende Boolean, found in the atendeOutros list of
 * BodyBuscaPraticoTeorico.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AtendeOutros implements Serializable {

    /**
     * This is a Boolean object, so it is null when unset and unboxing it directly throws
     * NullPointerException. Gson with default settings leaves a null field out of the written
     * JSON.
     */
    @Expose
    @SerializedName("atende")
    private Boolean atende;

    @Expose
    @SerializedName("codigo")
    private Integer codigo;

    @Expose
    @SerializedName("descricao")
    private String descricao;

    public Boolean getAtende() {
        return atende;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setAtende(Boolean atende) {
        this.atende = atende;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
