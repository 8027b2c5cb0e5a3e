/*
 * One category entry with codigo, descricao and selecionado. The same type appears in
 * RetornoMunicipiosCFC's response list and in BodyBuscaPraticoTeorico's request list.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CategoriaCFC implements Serializable {

    @Expose
    @SerializedName("codigo")
    private Integer codigo;

    @Expose
    @SerializedName("descricao")
    private String descricao;

    /**
     * Typed as String rather than Boolean, so the value must be compared as text; Gson turns a
     * JSON true into "true".
     */
    @Expose
    @SerializedName("selecionado")
    private String selecionado;

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getSelecionado() {
        return selecionado;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setSelecionado(String selecionado) {
        this.selecionado = selecionado;
    }
}
