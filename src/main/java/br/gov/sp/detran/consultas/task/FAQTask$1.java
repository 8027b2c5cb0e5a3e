/*
 * Gson type token naming FAQ as the target type for JSON parsing.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.FAQ;

import com.google.gson.reflect.TypeToken;

class FAQTask$1 extends TypeToken<FAQ> {
    public FAQTask$1() {
    }
}
