package br.gov.sp.detran.consultas.model.agendacarro;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A vehicle of the car diary: its plate, under the id its fill-ups and maintenances carry.
 */
@Keep
public class VeiculoAgenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String placa;

	public Integer getId() {
		return id;
	}

	public String getPlaca() {
		return placa;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}
}
