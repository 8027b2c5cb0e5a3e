package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import l3.a_2;
import l3.c_2;

/**
 * CNH status model. Unlike the Retorno classes beside it, it does not itself declare Serializable.
 * All eight fields are Strings with no defaults, so any of them may be null.
 */
@Keep
public class StatusCnh extends AbstractModel {

    /**
     * cor is stored exactly as received. Turning it into a display value needs a null check and
     * handling for text that cannot be parsed.
     */
    @c_2("cor")
    @a_2
    private String cor;
    @c_2("descricaoCNH")
    @a_2
    private String descricaoCNH;
    @c_2("descricaoNaoPode")
    @a_2
    private String descricaoNaoPode;
    @c_2("descricaoPode")
    @a_2
    private String descricaoPode;
    /**
     * linkCnh is kept as received, with no format check in this class. Check it for null and for
     * its form before opening it.
     */
    @c_2("linkCnh")
    @a_2
    private String linkCnh;
    @c_2("statusCNH")
    @a_2
    private String statusCNH;
    @c_2("statusCodigo")
    @a_2
    private String statusCodigo;
    @c_2("tituloBotao")
    @a_2
    private String tituloBotao;

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getDescricaoCNH() {
        return descricaoCNH;
    }

    public void setDescricaoCNH(String descricaoCNH) {
        this.descricaoCNH = descricaoCNH;
    }

    public String getDescricaoNaoPode() {
        return descricaoNaoPode;
    }

    public void setDescricaoNaoPode(String descricaoNaoPode) {
        this.descricaoNaoPode = descricaoNaoPode;
    }

    public String getDescricaoPode() {
        return descricaoPode;
    }

    public void setDescricaoPode(String descricaoPode) {
        this.descricaoPode = descricaoPode;
    }

    public String getLinkCnh() {
        return linkCnh;
    }

    public void setLinkCnh(String linkCnh) {
        this.linkCnh = linkCnh;
    }

    public String getStatusCNH() {
        return statusCNH;
    }

    public void setStatusCNH(String statusCNH) {
        this.statusCNH = statusCNH;
    }

    public String getStatusCodigo() {
        return statusCodigo;
    }

    public void setStatusCodigo(String statusCodigo) {
        this.statusCodigo = statusCodigo;
    }

    public String getTituloBotao() {
        return tituloBotao;
    }

    public void setTituloBotao(String tituloBotao) {
        this.tituloBotao = tituloBotao;
    }
}
