/*
 * Holds the tracking data of a request as parsed by Gson, bound to the JSON keys in the
 * annotations. It nests a CnhAr and a Taxa object. The accessors only store and return values.
 */
package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.Taxa;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@Keep
public class Acompanhamento extends AbstractModel implements Serializable  {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after the class is
	 * recompiled, as long as the field types stay compatible. Serializing an instance also
	 * requires the CnhAr and Taxa objects it holds to be Serializable; otherwise
	 * NotSerializableException is thrown.
	 */
	private static final long serialVersionUID = -8679381882251872397L;

	@Expose
	@SerializedName("ar")
	private CnhAr ar;

	@Expose
	@SerializedName("cancelarCnh")
	private Boolean cancelarCnh;

	@Expose
	@SerializedName("cpf")
	private Long cpf;

	@Expose
	@SerializedName("dataEmissao")
	private String dataEmissao;

	@Expose
	@SerializedName("dataNascimento")
	private String dataNascimento;

	@Expose
	@SerializedName("dataSolicitacao")
	private String dataSolicitacao;

	@Expose
	@SerializedName("nome")
	private String nome;

	@Expose
	@SerializedName("numRegistro")
	private Long numRegistro;

	/**
	 * This Taxa is the one from br.gov.sp.detran.servicos.model, not the consultas package Taxa
	 * used by RetornoSolicitacaoSegundaVia, so the two are not interchangeable.
	 */
	@Expose
	@SerializedName("taxa")
	private Taxa taxa;

	@Expose
	@SerializedName("textoResposta")
	private String textoResposta;

	public Acompanhamento(){}

	public CnhAr getAr() {
		return ar;
	}

	public Boolean getCancelarCnh() {
		return cancelarCnh;
	}

	/**
	 * The field is a Long but the getter returns a primitive long, so it throws
	 * NullPointerException when cpf is null, for example when the JSON had no "cpf" key.
	 * getNumRegistro behaves the same way.
	 */
	public long getCpf() {
		return cpf;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public String getDataSolicitacao() {
		return dataSolicitacao;
	}

	public String getNome() {
		return nome;
	}

	public long getNumRegistro() {
		return numRegistro;
	}

	public Taxa getTaxa() {
		return taxa;
	}

	public String getTextoResposta() {
		return textoResposta;
	}

	public void setAr(CnhAr ar) {
		this.ar = ar;
	}

	public void setCancelarCnh(Boolean cancelarCnh) {
		this.cancelarCnh = cancelarCnh;
	}

	/**
	 * The primitive argument is boxed into the Long field, so this setter can never set cpf back
	 * to null.
	 */
	public void setCpf(long cpf) {
		this.cpf = cpf;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public void setDataSolicitacao(String dataSolicitacao) {
		this.dataSolicitacao = dataSolicitacao;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setNumRegistro(long numRegistro) {
		this.numRegistro = numRegistro;
	}

	public void setTaxa(Taxa taxa) {
		this.taxa = taxa;
	}

	public void setTextoResposta(String textoResposta) {
		this.textoResposta = textoResposta;
	}

}
