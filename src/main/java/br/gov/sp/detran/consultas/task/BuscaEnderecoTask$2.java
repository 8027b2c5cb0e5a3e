/*
 * Keeps the element type EnderecoRecebimento of a List, which erasure would drop, so Gson can
 * deserialize into it.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.EnderecoRecebimento;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BuscaEnderecoTask$2 extends TypeToken<List<EnderecoRecebimento>> {
    public BuscaEnderecoTask$2() {
    }
}
