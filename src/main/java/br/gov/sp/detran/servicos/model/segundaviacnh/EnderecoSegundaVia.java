package br.gov.sp.detran.servicos.model.segundaviacnh;

import androidx.annotation.Keep;

import br.gov.sp.detran.consultas.model.Endereco;

import java.io.Serializable;

/**
 * The delivery address of a 2nd-copy request (SolicitacaoSegundaVia): the same fields as the
 * address the request's search carries (consultas.model.Endereco).
 */
@Keep
public class EnderecoSegundaVia extends Endereco implements Serializable {
}
