/*
 * Wraps the JSON array under "eventos" as a list of AcompanhamentoCorreiosEvento. The list is null
 * when the key is missing, and keeps the array's order.
 */
package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

@Keep
public class RetornoAcompanhamentoCorreios extends AbstractModel {

	@Expose
	@SerializedName("eventos")
	private List<AcompanhamentoCorreiosEvento> eventos;

	public RetornoAcompanhamentoCorreios() {
	}

	public List<AcompanhamentoCorreiosEvento> getEventos() {
		return eventos;
	}

	public void setEventos(List<AcompanhamentoCorreiosEvento> eventos) {
		this.eventos = eventos;
	}

}
