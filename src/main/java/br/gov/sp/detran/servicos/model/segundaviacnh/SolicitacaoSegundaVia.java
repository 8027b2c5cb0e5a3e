/*
 * Holds the outgoing data of a request that Gson turns into JSON: the licence category, the
 * validity date, the address, the name and the registration number. The setters only store values,
 * and no field is checked before it is sent.
 */
package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@Keep
public class SolicitacaoSegundaVia extends AbstractModel implements Serializable {

	@Expose
	@SerializedName("categoriaCnh")
	private String categoriaCnh;

	/**
	 * The JSON key is "strDataValidadeCnh" while the field is dataValidadeCnh, so the wire name
	 * must be changed in the annotation, not by renaming the field. The date stays as text and is
	 * not parsed or checked here.
	 */
	@Expose
	@SerializedName("strDataValidadeCnh")
	private String dataValidadeCnh;

	@Expose
	@SerializedName("endereco")
	private EnderecoSegundaVia endereco;

	@Expose
	@SerializedName("nome")
	private String nome;

	/**
	 * Boxed Long: when registro is null, Gson's default settings leave the "registro" key out of
	 * the JSON instead of writing null.
	 */
	@Expose
	@SerializedName("registro")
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
