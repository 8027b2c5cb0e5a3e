/*
 * Gson TypeToken subclass whose superclass type argument tells Gson to build RetornoRecursosCnh.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import br.gov.sp.detran.servicos.model.dashboard.RetornoRecursosCnh;

import com.google.gson.reflect.TypeToken;

class RetornoRecursosCnhTask$1 extends TypeToken<RetornoRecursosCnh> {
    public RetornoRecursosCnhTask$1() {
    }
}
