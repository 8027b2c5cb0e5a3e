/*
 * Carries one record's data as a serializable bean whose accessors only read and write fields,
 * with nothing computed or checked. custoTotal, custoUnitario, quantidade and the odometer values
 * are all stored independently, so callers must keep them consistent with each other. @Keep
 * protects the class and its members from code shrinking.
 */
package br.gov.sp.detran.consultas.model.agendacarro;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

@Keep
public class Manutencao implements Serializable{
	
	/**
	 * This UID is explicit, so adding fields does not by itself make earlier serialized forms
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private Date data;
	private String anotacao;
	private Integer quantidade ;
	private Double odometro;
	private String local;
	private Double custoUnitario;
	private Double custoTotal;
	/**
	 * hora_lembrete and dia_lembrete are raw strings; nothing here parses or validates their
	 * format.
	 */
	private String hora_lembrete;
	private String dia_lembrete;
	/**
	 * dataProximo and odometroProximo are stored exactly as given; nothing here derives them from
	 * data, odometro or media_diaria_odometro.
	 */
	private Date dataProximo;
	private Double odometroProximo;
	/**
	 * Every number field is a wrapper type, so any field that was never set reads back as null.
	 */
	private Integer tipo;	
	private Integer alarme;
	private Integer id;
	private Integer idVeiculo;
	private Integer id_tipo_servico;
	private Double odometro_atual;
	private Double media_diaria_odometro;
	
	
	
	public Integer getAlarme() {
		return alarme;
	}
	
	public String getAnotacao() {
		return anotacao;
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
	
	public Date getDataProximo() {
		return dataProximo;
	}
	
	/**
	 * The accessors use camelCase names while the fields are snake_case. For example,
	 * getDiaLembrete reads dia_lembrete, and the same split applies to hora_lembrete,
	 * id_tipo_servico, odometro_atual and media_diaria_odometro.
	 */
	public String getDiaLembrete() {
		return dia_lembrete;
	}

	public String getHoraLembrete() {
		return hora_lembrete;
	}

	public Integer getId() {
		return id;
	}
	
	public Integer getIdTipoServico() {
		return id_tipo_servico;
	}

	public Integer getIdVeiculo() {
		return idVeiculo;
	}

	public String getLocal() {
		return local;
	}

	public Double getMediaDiariaOdometro() {
		return media_diaria_odometro;
	}

	public Double getOdometro() {
		return odometro;
	}
	
	public Double getOdometroAtual() {
		return odometro_atual;
	}
	
	public Double getOdometroProximo() {
		return odometroProximo;
	}
	
	public Integer getQuantidade() {
		return quantidade;
	}
	
	public Integer getTipo() {
		return tipo;
	}

	public void setAlarme(Integer alarme) {
		this.alarme = alarme;
	}

	public void setAnotacao(String anotacao) {
		this.anotacao = anotacao;
	}
	
	public void setCustoTotal(Double custoTotal) {
		this.custoTotal = custoTotal;
	}
	
	public void setCustoUnitario(Double custoUnitario) {
		this.custoUnitario = custoUnitario;
	}
	
	public void setData(Date data) {
		this.data = data;
	}
	
	public void setDataProximo(Date dataProximo) {
		this.dataProximo = dataProximo;
	}
	
	public void setDiaLembrete(String dia_lembrete) {
		this.dia_lembrete = dia_lembrete;
	}
	
	public void setHoraLembrete(String hora_lembrete) {
		this.hora_lembrete = hora_lembrete;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setIdTipoServico(Integer id_tipo_servico) {
		this.id_tipo_servico = id_tipo_servico;
	}
	
	public void setIdVeiculo(Integer idVeiculo) {
		this.idVeiculo = idVeiculo;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setMediaDiariaOdometro(Double media_diaria_odometro) {
		this.media_diaria_odometro = media_diaria_odometro;
	}
	
	public void setOdometro(Double odometro) {
		this.odometro = odometro;
	}
	
	public void setOdometroAtual(Double odometro_atual) {
		this.odometro_atual = odometro_atual;
	}
	
	public void setOdometroProximo(Double odometroProximo) {
		this.odometroProximo = odometroProximo;
	}
	
	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}
	
	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

}
