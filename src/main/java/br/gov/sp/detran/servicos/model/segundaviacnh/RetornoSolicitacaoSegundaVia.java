/*
 * Holds the reply data for a request as parsed by Gson: personal and licence fields, an address, a
 * fee, a vehicle restriction and a list of fines. The accessors only store and return values. The
 * defaults differ by type: primitives start at 0, the fine list starts empty, and the other
 * references start null.
 */
package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.consultas.model.Endereco;
import br.gov.sp.detran.consultas.model.Taxa;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.Multa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@Keep
public class RetornoSolicitacaoSegundaVia extends AbstractModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds while the fields
	 * stay compatible. Every nested object, including each Multa in the list, must also be
	 * Serializable, or writing the object throws NotSerializableException.
	 */
	private static final long serialVersionUID = -7673215764662384963L;

	@Expose
	@SerializedName("categoriaCnh")
	private String categoriaCnh;

	/**
	 * cpf is a String here, while Acompanhamento stores cpf as a Long, so converting between the
	 * two models needs an explicit parse or format.
	 */
	@Expose
	@SerializedName("cpf")
	private String cpf;

	@Expose
	@SerializedName("dataNasc")
	private String dataNasc;

	@Expose
	@SerializedName("dataValidadeCnh")
	private String dataValidadeCnh;

	@Expose
	@SerializedName("endereco")
	private Endereco endereco;

	@Expose
	@SerializedName("nome")
	private String nome;

	@Expose
	@SerializedName("placa")
	private String placa;

	/**
	 * qtdPontos, registro and renavam are primitives, so an absent key leaves them at 0, and a
	 * JSON null also leaves them at 0 instead of failing. A 0 therefore cannot be told apart from
	 * a missing value.
	 */
	@Expose
	@SerializedName("qtdPontos")
	private int qtdPontos;

	@Expose
	@SerializedName("registro")
	private long registro;

	@Expose
	@SerializedName("renavam")
	private long renavam;

	private RestricaoVeiculo restricaoVeiculo;

	@Expose
	@SerializedName("taxa")
	private Taxa taxa;

	@Expose
	@SerializedName("tpCnh")
	private String tpCnh;

	/**
	 * The initializer runs because Gson builds the object through the no-argument constructor, so
	 * an absent "multas" key leaves an empty list. An explicit JSON null, or setMultas(null),
	 * replaces it with null.
	 */
	@Expose
	@SerializedName("multas")
	private List<Multa> multas = new ArrayList<>();

	public RetornoSolicitacaoSegundaVia() {
	}

	public String getCategoriaCnh() {
		return categoriaCnh;
	}

	public String getCpf() {
		return cpf;
	}

	public String getDataNasc() {
		return dataNasc;
	}

	public String getDataValidadeCnh() {
		return dataValidadeCnh;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public List<Multa> getMultas() {
		return multas;
	}

	public String getNome() {
		return nome;
	}

	public String getPlaca() {
		return placa;
	}

	public int getQtdPontos() {
		return qtdPontos;
	}

	public long getRegistro() {
		return registro;
	}

	public long getRenavam() {
		return renavam;
	}

	public RestricaoVeiculo getRestricaoVeiculo() {
		return restricaoVeiculo;
	}

	public Taxa getTaxa() {
		return taxa;
	}

	public String getTpCnh() {
		return tpCnh;
	}

	public void setCategoriaCnh(String categoriaCnh) {
		this.categoriaCnh = categoriaCnh;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public void setDataNasc(String dataNasc) {
		this.dataNasc = dataNasc;
	}

	public void setDataValidadeCnh(String dataValidadeCnh) {
		this.dataValidadeCnh = dataValidadeCnh;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public void setMultas(List<Multa> multas) {
		this.multas = multas;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public void setQtdPontos(int qtdPontos) {
		this.qtdPontos = qtdPontos;
	}

	public void setRegistro(long registro) {
		this.registro = registro;
	}

	public void setRenavam(long renavam) {
		this.renavam = renavam;
	}

	public void setRestricaoVeiculo(RestricaoVeiculo restricaoVeiculo) {
		this.restricaoVeiculo = restricaoVeiculo;
	}

	public void setTaxa(Taxa taxa) {
		this.taxa = taxa;
	}

	public void setTpCnh(String tpCnh) {
		this.tpCnh = tpCnh;
	}

}
