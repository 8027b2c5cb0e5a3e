/*
 * Serializable data holder for a follow-up record: registration number, CPF, name, request, birth
 * and issue dates, a Taxa, a response text and a CnhAr. It extends AbstractModel and has only
 * plain getters and setters, with no validation. @Keep keeps the class from being removed or
 * renamed by code shrinking.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Acompanhamento extends AbstractModel implements Serializable {
    /**
     * A fixed UID keeps Java serialization readable across builds; changing it makes stored
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -8679381882251872397L;

    /**
     * Primitive longs read as 0 when unset, and any leading zeros of the number are not kept.
     */
    private long numRegistro;
    private long cpf;
    private String nome;
    /**
     * Dates are kept as strings exactly as received, with no parsing or format check.
     */
    private String dataSolicitacao;
    private String dataNascimento;
    private Taxa taxa;
    private String textoResposta;

    private String dataEmissao;
    private CnhAr ar;

    public CnhAr getAr() { return ar; }

    public long getCpf() {
        return cpf;
    }

    public String getDataEmissao() { return dataEmissao; }

    public String getDataNascimento() { return dataNascimento; }

    public String getDataSolicitacao() { return dataSolicitacao; }

    public String getNome() {
        return nome;
    }

    public long getNumRegistro() { return numRegistro; }

    public Taxa getTaxa() { return taxa; }

    public String getTextoResposta() { return textoResposta; }

    public void setAr(CnhAr ar) { this.ar = ar; }

    public void setCpf(long cpf) {
        this.cpf = cpf;
    }

    public void setDataEmissao(String dataEmissao) { this.dataEmissao = dataEmissao; }

    public void setDataNascimento(String dataNascimento) { this.dataNascimento = dataNascimento; }

    public void setDataSolicitacao(String dataSolicitacao) { this.dataSolicitacao = dataSolicitacao; }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumRegistro(long numRegistro) { this.numRegistro = numRegistro; }

    public void setTaxa(Taxa taxa) { this.taxa = taxa; }

    public void setTextoResposta(String textoResposta) { this.textoResposta = textoResposta; }
}
