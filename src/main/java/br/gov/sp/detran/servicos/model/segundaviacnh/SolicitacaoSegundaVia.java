package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.JsonKey;
import l3.MappedField;

/**
 * No serialVersionUID is declared, so any change to the fields changes the derived one and breaks
 * reading older serialized instances.
 */
@Keep
public class SolicitacaoSegundaVia extends AbstractModel implements Serializable {

	@MappedField
	@JsonKey("categoriaCnh")
	private String categoriaCnh;

	/**
	 * The key "strDataValidadeCnh" differs from the field name and from the "dataValidadeCnh" key
	 * in RetornoSolicitacaoSegundaVia.
	 */
	@MappedField
	@JsonKey("strDataValidadeCnh")
	private String dataValidadeCnh;

	@MappedField
	@JsonKey("endereco")
	private EnderecoSegundaVia endereco;

	@MappedField
	@JsonKey("nome")
	private String nome;

	@MappedField
	@JsonKey("registro")
	private Long registro;

	public SolicitacaoSegundaVia() {
	}

	public String getCategoriaCnh() {
		return categoriaCnh;
	}

	public String getDataValidadeCnh() {
		return dataValidadeCnh;
	}

	public EnderecoSegundaVia getEndereco() {
		return endereco;
	}

	public String getNome() {
		return nome;
	}

	public Long getRegistro() {
		return registro;
	}

	public void setCategoriaCnh(String categoriaCnh) {
		this.categoriaCnh = categoriaCnh;
	}

	public void setDataValidadeCnh(String dataValidadeCnh) {
		this.dataValidadeCnh = dataValidadeCnh;
	}

	public void setEndereco(EnderecoSegundaVia endereco) {
		this.endereco = endereco;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setRegistro(Long registro) {
		this.registro = registro;
	}

}
