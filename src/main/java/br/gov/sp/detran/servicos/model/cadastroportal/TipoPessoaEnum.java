/*
 * Pairs each of two constants with a fixed Integer code returned by getTipo: FISICA gives 1 and
 * JURIDICA gives 2.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

@Keep
public enum TipoPessoaEnum {
    FISICA(1), JURIDICA(2);

    private Integer tipo;

    private TipoPessoaEnum(Integer tipo) {
        this.tipo = tipo;
    }

    public Integer getTipo() {
        return tipo;
    }
}
