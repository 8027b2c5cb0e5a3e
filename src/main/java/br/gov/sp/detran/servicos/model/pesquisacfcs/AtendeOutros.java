package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Appears inside BodyBuscaPraticoTeorico lists. atende is a Boolean and may be null, so unboxing
 * it without a check throws.
 */
@Keep
public class AtendeOutros implements Serializable {

    @a_2
    @c_2("atende")
    private Boolean atende;

    @a_2
    @c_2("codigo")
    private Integer codigo;

    @a_2
    @c_2("descricao")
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
