/*
 * Gson-mapped plain-data record grouping an ait, a placa, a codigoMunicipioInfracao, requester and
 * indicated-person fields, and attached documents. Every field is @Expose under a JSON key equal
 * to its name, except arquivoIndicacao ("arquivo") and listArquivoIndicacao ("arquivos"). Setters
 * store and getters return the given references with no validation or defaults.
 */
package br.gov.sp.detran.indicacao.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization of an instance also serializes the nested ArquivoIndicacao values, which are
 * Serializable as well.
 */
@Keep
public class Indicacao implements Serializable {

    @Expose
    @SerializedName("ait")
    private String ait;
    /**
     * A single attachment, separate from the list under "arquivos"; nothing in this class keeps
     * the two consistent.
     */
    @Expose
    @SerializedName("arquivo")
    private ArquivoIndicacao arquivoIndicacao;
    /**
     * This Long and the other Long wrappers stay null until set, and Gson by default omits null
     * fields when writing JSON.
     */
    @Expose
    @SerializedName("codigoMunicipioInfracao")
    private Long codigoMunicipioInfracao;
    /**
     * Requester values carry the suffix Solicitante (cpfCnpj, nome, pgu, registro) and the
     * indicated person's the suffix Indicado (cpf, nome, registro, ufCnh). They are independent
     * fields and are never checked against each other.
     */
    @Expose
    @SerializedName("cpfCnpjSolicitante")
    private String cpfCnpjSolicitante;
    @Expose
    @SerializedName("cpfIndicado")
    private String cpfIndicado;
    /**
     * Raw document bytes; under default Gson handling they become a JSON array of numbers.
     */
    @Expose
    @SerializedName("documentoIndicacao")
    private byte[] documentoIndicacao;
    /**
     * Java serialization succeeds only if the runtime list class is Serializable, as ArrayList is,
     * which is also what Gson creates when reading.
     */
    @Expose
    @SerializedName("arquivos")
    private List<ArquivoIndicacao> listArquivoIndicacao;
    @Expose
    @SerializedName("nomeDocumentoIndicacao")
    private String nomeDocumentoIndicacao;
    @Expose
    @SerializedName("nomeIndicado")
    private String nomeIndicado;
    @Expose
    @SerializedName("nomeSolicitante")
    private String nomeSolicitante;
    @Expose
    @SerializedName("pguSolicitante")
    private Long pguSolicitante;
    @Expose
    @SerializedName("placa")
    private String placa;
    @Expose
    @SerializedName("registroIndicado")
    private Long registroIndicado;
    @Expose
    @SerializedName("registroSolicitante")
    private Long registroSolicitante;
    @Expose
    @SerializedName("ufCnhIndicado")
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
     * Returns the stored array itself, so changing its contents changes this object.
     */
    public byte[] getDocumentoIndicacao() {
        return this.documentoIndicacao;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this object.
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
