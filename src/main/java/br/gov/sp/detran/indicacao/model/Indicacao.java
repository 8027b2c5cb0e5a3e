package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

/**
 * Data for one indication: the fine (ait, placa, municipality code), the requester, the indicated
 * driver and attached documents. Serializable so it can be passed between activities.
 */
@Keep
public class Indicacao implements Serializable {

    @a_2
    @c_2("ait")
    private String ait;
    /**
     * The key is "arquivo", not the field name, so renaming the field does not change the key.
     */
    @a_2
    @c_2("arquivo")
    private ArquivoIndicacao arquivoIndicacao;
    /**
     * Numeric ids are boxed Long, so an unset value stays null instead of 0.
     */
    @a_2
    @c_2("codigoMunicipioInfracao")
    private Long codigoMunicipioInfracao;
    @a_2
    @c_2("cpfCnpjSolicitante")
    private String cpfCnpjSolicitante;
    @a_2
    @c_2("cpfIndicado")
    private String cpfIndicado;
    /**
     * Paired with nomeDocumentoIndicacao, which names this document.
     */
    @a_2
    @c_2("documentoIndicacao")
    private byte[] documentoIndicacao;
    /**
     * The key is "arquivos", which differs from the field name.
     */
    @a_2
    @c_2("arquivos")
    private List<ArquivoIndicacao> listArquivoIndicacao;
    @a_2
    @c_2("nomeDocumentoIndicacao")
    private String nomeDocumentoIndicacao;
    @a_2
    @c_2("nomeIndicado")
    private String nomeIndicado;
    @a_2
    @c_2("nomeSolicitante")
    private String nomeSolicitante;
    @a_2
    @c_2("pguSolicitante")
    private Long pguSolicitante;
    @a_2
    @c_2("placa")
    private String placa;
    @a_2
    @c_2("registroIndicado")
    private Long registroIndicado;
    @a_2
    @c_2("registroSolicitante")
    private Long registroSolicitante;
    @a_2
    @c_2("ufCnhIndicado")
    private String ufCnhIndicado;

    public String getAit() {
        return this.ait;
    }

    public ArquivoIndicacao getArquivoIndicacao() {
        return this.arquivoIndicacao;
    }

    public Long getCodigoMunicipioInfracao() {
        return this.codigoMunicipioInfracao;
    }

    public String getCpfCnpjSolicitante() {
        return this.cpfCnpjSolicitante;
    }

    public String getCpfIndicado() {
        return this.cpfIndicado;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this object.
     */
    public byte[] getDocumentoIndicacao() {
        return this.documentoIndicacao;
    }

    /**
     * Returns the stored list itself. Setters likewise keep the reference they receive.
     */
    public List<ArquivoIndicacao> getListArquivoIndicacao() {
        return this.listArquivoIndicacao;
    }

    public String getNomeDocumentoIndicacao() {
        return this.nomeDocumentoIndicacao;
    }

    public String getNomeIndicado() {
        return this.nomeIndicado;
    }

    public String getNomeSolicitante() {
        return this.nomeSolicitante;
    }

    public Long getPguSolicitante() {
        return pguSolicitante;
    }

    public String getPlaca() {
        return this.placa;
    }

    public Long getRegistroIndicado() {
        return this.registroIndicado;
    }

    public Long getRegistroSolicitante() {
        return this.registroSolicitante;
    }

    public String getUfCnhIndicado() {
        return this.ufCnhIndicado;
    }

    public void setAit(final String ait) {
        this.ait = ait;
    }

    public void setArquivoIndicacao(final ArquivoIndicacao arquivoIndicacao) {
        this.arquivoIndicacao = arquivoIndicacao;
    }

    public void setCodigoMunicipioInfracao(final Long codigoMunicipioInfracao) {
        this.codigoMunicipioInfracao = codigoMunicipioInfracao;
    }

    public void setCpfCnpjSolicitante(final String cpfCnpjSolicitante) {
        this.cpfCnpjSolicitante = cpfCnpjSolicitante;
    }

    public void setCpfIndicado(final String cpfIndicado) {
        this.cpfIndicado = cpfIndicado;
    }

    public void setDocumentoIndicacao(final byte[] documentoIndicacao) {
        this.documentoIndicacao = documentoIndicacao;
    }

    public void setListArquivoIndicacao(List<ArquivoIndicacao> listArquivoIndicacao) {
        this.listArquivoIndicacao = listArquivoIndicacao;
    }

    public void setNomeDocumentoIndicacao(final String nomeDocumentoIndicacao) {
        this.nomeDocumentoIndicacao = nomeDocumentoIndicacao;
    }

    public void setNomeIndicado(final String nomeIndicado) {
        this.nomeIndicado = nomeIndicado;
    }

    public void setNomeSolicitante(final String nomeSolicitante) {
        this.nomeSolicitante = nomeSolicitante;
    }

    public void setPguSolicitante(final Long pguSolicitante) {
        this.pguSolicitante = pguSolicitante;
    }

    public void setPlaca(final String placa) {
        this.placa = placa;
    }

    public void setRegistroIndicado(final Long registroIndicado) {
        this.registroIndicado = registroIndicado;
    }

    public void setRegistroSolicitante(final Long registroSolicitante) {
        this.registroSolicitante = registroSolicitante;
    }

    public void setUfCnhIndicado(final String ufCnhIndicado) {
        this.ufCnhIndicado = ufCnhIndicado;
    }
}
