package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.Taxa;

import java.io.Serializable;

import l3.JsonKey;
import l3.MappedField;

/**
 * Serializing an instance also needs the CnhAr and Taxa objects it holds to be Serializable, or
 * NotSerializableException is thrown.
 */
@Keep
public class Acompanhamento extends AbstractModel implements Serializable  {

	/**
	 * A fixed serialVersionUID lets compatible field changes still read older serialized
	 * instances. Changing this number makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8679381882251872397L;

	@MappedField
	@JsonKey("ar")
	private CnhAr ar;

	@MappedField
	@JsonKey("cancelarCnh")
	private Boolean cancelarCnh;

	@MappedField
	@JsonKey("cpf")
	private Long cpf;

	@MappedField
	@JsonKey("dataEmissao")
	private String dataEmissao;

	@MappedField
	@JsonKey("dataNascimento")
	private String dataNascimento;

	@MappedField
	@JsonKey("dataSolicitacao")
	private String dataSolicitacao;

	@MappedField
	@JsonKey("nome")
	private String nome;

	@MappedField
	@JsonKey("numRegistro")
	private Long numRegistro;

	/**
	 * This Taxa comes from servicos.model, not the consultas.model Taxa used by
	 * RetornoSolicitacaoSegundaVia.
	 */
	@MappedField
	@JsonKey("taxa")
	private Taxa taxa;

	@MappedField
	@JsonKey("textoResposta")
	private String textoResposta;

	public Acompanhamento(){}

	public CnhAr getAr() {
		return ar;
	}

	public Boolean getCancelarCnh() {
		return cancelarCnh;
	}

	/**
	 * The field is a Long but this returns long, so if cpf was never set, auto-unboxing throws
	 * NullPointerException. The same holds for getNumRegistro.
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
