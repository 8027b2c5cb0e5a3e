/*
 * One entry pairing codMunProdesp with nome, read as an element of the municipios array in
 * RetornoMunicipiosCFC.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MunicipioCFC implements Serializable {

    /**
     * This is a String, the same type as codMunicipio in BodyBuscaPraticoTeorico, and it keeps any
     * leading zeros as sent.
     */
    @Expose
    @SerializedName("codMunProdesp")
    private String codMunProdesp;

    @Expose
    @SerializedName("nome")
    private String nome;

    public String getCodMunProdesp() {
        return codMunProdesp;
    }

    public String getNome() {
        return nome;
    }

    public void setCodMunProdesp(String codMunProdesp) {
        this.codMunProdesp = codMunProdesp;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
