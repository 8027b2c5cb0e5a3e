/*
 * Plain holder for one entry of a certificate history, with getters and setters only. Unlike the
 * other classes here it carries no Gson annotations, so any Gson mapping uses the field names
 * themselves as JSON keys.
 */
package br.gov.sp.detran.servicos.model.validarprontuariocnh;

import androidx.annotation.Keep;

@Keep
public class HistoricoCertidaoGenerica {
    private String certidao;
    private String certidaoDesc;
    private String certidaoTipo;
    private String codigo;
    private String dataEmissao;
    /**
     * idLocal is a boxed Integer, so it can be null and unboxing it without a check throws.
     */
    private Integer idLocal;
    private String nome;
    private String tipoCertidao;

    public String getCertidao() {
        return certidao;
    }

    public String getCertidaoDesc() {
        return certidaoDesc;
    }

    public String getCertidaoTipo() {
        return certidaoTipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public Integer getIdLocal() {
        return idLocal;
    }

    public String getNome() {
        return nome;
    }

    public String getTipoCertidao() {
        return tipoCertidao;
    }

    public void setCertidao(String certidao) {
        this.certidao = certidao;
    }

    public void setCertidaoDesc(String certidaoDesc) {
        this.certidaoDesc = certidaoDesc;
    }

    public void setCertidaoTipo(String certidaoTipo) {
        this.certidaoTipo = certidaoTipo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTipoCertidao(String tipoCertidao) {
        this.tipoCertidao = tipoCertidao;
    }
}
