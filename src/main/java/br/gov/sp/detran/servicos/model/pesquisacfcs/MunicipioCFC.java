package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class MunicipioCFC implements Serializable {

    /**
     * Held as a String, the same type as codMunicipio in BodyBuscaPraticoTeorico, so it passes
     * across without conversion.
     */
    @a_2
    @c_2("codMunProdesp")
    private String codMunProdesp;

    @a_2
    @c_2("nome")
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
