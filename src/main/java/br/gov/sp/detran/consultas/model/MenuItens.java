package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * One entry of the oldest screens' menu.
 */
public class MenuItens implements Serializable {

    private String descricao;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
