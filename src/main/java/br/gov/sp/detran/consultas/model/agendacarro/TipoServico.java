/*
 * Holds a mutable bean made of name, the Integer fields isDefault, isDefaultDeleted and alarme,
 * two ids, data_ultima and quilometragem_ultima, exposed through plain accessors. Unlike the two
 * record classes above, it is not Serializable.
 */
package br.gov.sp.detran.consultas.model.agendacarro;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class TipoServico{

	private String name;	
	/**
	 * These flags are Integer rather than boolean and may be null; nothing here limits them to 0
	 * or 1.
	 */
	private Integer isDefault;
	private Integer isDefaultDeleted;
	private Integer alarme;
	private Integer id;
	private Integer id_veiculo;
	private Double quilometragem_ultima;
	private Date data_ultima;
	
	
	public Integer getAlarme() {
		return alarme;
	}
	
	public Date getDataUltima() {
		return data_ultima;
	}
	
	public Integer getId() {
		return id;
	}
	
	public Integer getIdVeiculo() {
		return id_veiculo;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public Integer getIsDefaultDeleted() {
		return isDefaultDeleted;
	}
	
	public String getName() {
		return name;
	}
	
	public Double getQuilometragemUltima() {
		return quilometragem_ultima;
	}
	
	public void setAlarme(Integer alarme) {
		this.alarme = alarme;
	}
	
	public void setDataUltima(Date data_ultima) {
		this.data_ultima = data_ultima;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setIdVeiculo(Integer id_veiculo) {
		this.id_veiculo = id_veiculo;
	}
	
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setQuilometragemUltima(Double quilometragem_ultima) {
		this.quilometragem_ultima = quilometragem_ultima;
	}
	
	/**
	 * The only method that writes isDefaultDeleted is named setgetIsDefaultDeleted, so callers
	 * must use that exact name.
	 */
	public void setgetIsDefaultDeleted(Integer isDefaultDeleted) {
		this.isDefaultDeleted = isDefaultDeleted;
	}

}
