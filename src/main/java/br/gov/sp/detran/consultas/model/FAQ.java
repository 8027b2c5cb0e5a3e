package br.gov.sp.detran.consultas.model;

import java.util.List;
import java.io.Serializable;

/**
 * The answer of the FAQ service: its documents, each with questions and answers.
 */
public class FAQ extends AbstractModel implements Serializable {

    private List<ListaDocumentos> listaDocumentos;

    public List<ListaDocumentos> getListaDocumentos() {
        return listaDocumentos;
    }

    public void setListaDocumentos(List<ListaDocumentos> listaDocumentos) {
        this.listaDocumentos = listaDocumentos;
    }
}
