/*
 * Holds one record's values as a plain serializable bean. Each getter returns its field and each
 * setter stores its argument without checks or conversion, so no value here is derived from
 * another. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package br.gov.sp.detran.consultas.model.agendacarro;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

@Keep
public class Abastecimento implements Serializable{

	/**
	 * This UID is explicit, so Java serialization does not compute one from the class shape, and
	 * adding fields does not by itself make earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
		
	private Date data;
	private String anotacao;
	/**
	 * The number fields use wrapper types and stay null until set, so callers that unbox these
	 * getters must handle null.
	 */
	private Double litros;
	private Double odometro;
	private Double consumo;
	private Integer tipoCombustivel;
	private Double custoTotal;
	private Double custoUnitario;
	/**
	 * This field is primitive, so a record that was never set reads false rather than null.
	 */
	private boolean isTanqueCheio;
	private Integer id;
	private Integer idVeiculo;
	
	
	
	public String getAnotacao() {
		return anotacao;
	}

	public Double getConsumo() {
		return consumo;
	}

	public Double getCustoTotal() {
		return custoTotal;
	}
	
	public Double getCustoUnitario() {
		return custoUnitario;
	}

	public Date getData() {
		return data;
	}
	
	public Integer getId() {
		return id;
	}
	
	public Integer getIdVeiculo() {
		return idVeiculo;
	}
	
	public Double getLitros() {
		return litros;
	}
	
	public Double getOdometro() {
		return odometro;
	}
	
	public Integer getTipoCombustivel() {
		return tipoCombustivel;
	}

	public boolean isTanqueCheio() {
		return isTanqueCheio;
	}
	
	public void setAnotacao(String anotacao) {
		this.anotacao = anotacao;
	}

	public void setConsumo(Double consumo) {
		this.consumo = consumo;
	}
	
	public void setCustoTotal(Double custoTotal) {
		this.custoTotal = custoTotal;
	}
	
	public void setCustoUnitario(Double custoUnitario) {
		this.custoUnitario = custoUnitario;
	}

	public void setData(Date data_abastecimento) {
		this.data = data_abastecimento;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setIdVeiculo(Integer idVeiculo) {
		this.idVeiculo = idVeiculo;
	}
	
	public void setLitros(Double litros) {
		this.litros = litros;
	}

	public void setOdometro(Double odometro) {
		this.odometro = odometro;
	}

	public void setTanqueCheio(boolean isTanqueCheio) {
		this.isTanqueCheio = isTanqueCheio;
	}

	public void setTipoCombustivel(Integer tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

}
