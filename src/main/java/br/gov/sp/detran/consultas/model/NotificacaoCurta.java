/*
 * Holds a notification's numeric id and its text in a mutable serializable bean; both are object
 * types, so each reads null until its setter runs.
 */
package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * A short notification received by push, kept in NOTIFICACAO_CURTA.
 */
public class NotificacaoCurta implements Serializable {

    private Long id;
    private String descricao;

    public Long getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
