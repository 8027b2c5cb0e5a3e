package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * One line of a restriction result: a title and its description (a section header has only the title).
 */
public class lista1 implements Serializable {

    private String titulo;
    private String descricao;

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
