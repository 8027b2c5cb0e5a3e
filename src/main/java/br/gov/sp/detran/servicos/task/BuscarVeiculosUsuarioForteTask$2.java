/*
 * Another TypeToken for RetornoVeiculosUsuarioForte; its getType() matches the others', so each
 * yields identical parsing.
 */
package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoVeiculosUsuarioForte;

import com.google.gson.reflect.TypeToken;

class BuscarVeiculosUsuarioForteTask$2 extends TypeToken<RetornoVeiculosUsuarioForte> {
    public BuscarVeiculosUsuarioForteTask$2() {
    }
}
