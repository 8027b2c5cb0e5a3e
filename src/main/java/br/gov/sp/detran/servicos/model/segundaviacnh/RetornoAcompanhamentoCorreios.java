package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.util.List;

import l3.JsonKey;
import l3.MappedField;

@Keep
public class RetornoAcompanhamentoCorreios extends AbstractModel {

	/**
	 * Null until set, unlike multas in RetornoSolicitacaoSegundaVia. Check for null before
	 * iterating.
	 */
	@MappedField
	@JsonKey("eventos")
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
