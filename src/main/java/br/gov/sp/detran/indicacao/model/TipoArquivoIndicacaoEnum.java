/*
 * Three file kinds, each with a descricao equal to its constant name; value() returns that name,
 * and fromValue maps it back through valueOf.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

@Keep
public enum TipoArquivoIndicacaoEnum {

    FOTO("FOTO"),
    ASSINATURA("ASSINATURA"),
    DOCUMENTO("DOCUMENTO");

    private String descricao;

    TipoArquivoIndicacaoEnum(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Enum constants are single shared instances, so this change applies across the whole process,
     * and afterwards getDescricao no longer matches value().
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public static TipoArquivoIndicacaoEnum fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }
}
