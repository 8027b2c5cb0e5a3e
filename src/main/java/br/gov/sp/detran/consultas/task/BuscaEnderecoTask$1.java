/*
 * Gives Gson the EnderecoCadastrado type to deserialize into, through a TypeToken subclass.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.EnderecoCadastrado;

import com.google.gson.reflect.TypeToken;

class BuscaEnderecoTask$1 extends TypeToken<EnderecoCadastrado> {
    public BuscaEnderecoTask$1() {
    }
}
