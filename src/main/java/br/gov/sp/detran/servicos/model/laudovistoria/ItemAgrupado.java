package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Every field starts null, and setters store values unchanged. Nothing checks that countGrupo
 * matches how many items share a grupo.
 */
@Keep
public class ItemAgrupado extends AbstractModel implements Serializable {
    @a_2
    @c_2("condicao")
    private String condicao;
    /**
     * This is an Integer that may be null, so check before unboxing it into an int.
     */
    @a_2
    @c_2("countGrupo")
    private Integer countGrupo;
    @a_2
    @c_2("grupo")
    private String grupo;
    @a_2
    @c_2("item")
    private String item;
    @a_2
    @c_2("motivo")
    private String motivo;
    @a_2
    @c_2("situacao")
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
