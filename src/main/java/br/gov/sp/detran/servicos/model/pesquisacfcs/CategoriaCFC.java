package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * This type is shared by BodyBuscaPraticoTeorico and RetornoMunicipiosCFC.
 */
@Keep
public class CategoriaCFC implements Serializable {

    @a_2
    @c_2("codigo")
    private Integer codigo;

    @a_2
    @c_2("descricao")
    private String descricao;

    /**
     * selecionado is a String, not a Boolean, so code that tests it must compare text rather than
     * unbox it.
     */
    @a_2
    @c_2("selecionado")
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
