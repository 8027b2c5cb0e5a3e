/*
 * Holds the fee figures for one service as strings that are set and read one by one; the class is
 * Serializable and preserved by @Keep.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Taxa implements Serializable {

    private static final long serialVersionUID = 1005864438797670424L;

    private String codigoReceita;
    private String codigoServico;
    /**
     * The mail fee, the document fee and the total are separate strings; nothing here computes the
     * total from the other two, so they only agree if the caller sets them that way.
     */
    private String taxaCorreio;
    private String taxaEmissaoDocumento;
    private String taxaValorTotal;

    /**
     * Each getter returns null until its setter has run.
     */
    public String getCodigoReceita() {
        return codigoReceita;
    }

    public String getCodigoServico() {
        return codigoServico;
    }

    public String getTaxaCorreio() {
        return taxaCorreio;
    }

    public String getTaxaEmissaoDocumento() {
        return taxaEmissaoDocumento;
    }

    public String getTaxaValorTotal() {
        return taxaValorTotal;
    }

    public void setCodigoReceita(final String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public void setCodigoServico(final String codigoServico) {
        this.codigoServico = codigoServico;
    }

    public void setTaxaCorreio(final String taxaCorreio) {
        this.taxaCorreio = taxaCorreio;
    }

    public void setTaxaEmissaoDocumento(final String taxaEmissaoDocumento) {
        this.taxaEmissaoDocumento = taxaEmissaoDocumento;
    }

    public void setTaxaValorTotal(final String taxaValorTotal) {
        this.taxaValorTotal = taxaValorTotal;
    }
}
