/*
 * Two person roles whose descricao equals the name; fromValue uses valueOf, which is
 * case-sensitive, so fromValue("indicado") throws IllegalArgumentException.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

@Keep
public enum TipoPessoaIndicacaoEnum {

    SOLICITANTE("SOLICITANTE"),
    INDICADO("INDICADO");

    private String descricao;

    TipoPessoaIndicacaoEnum(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public static TipoPessoaIndicacaoEnum fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }
}
