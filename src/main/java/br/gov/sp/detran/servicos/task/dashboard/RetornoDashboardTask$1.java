/*
 * Gson TypeToken subclass capturing RetornoDashboard as the type Gson builds from JSON.
 */
package br.gov.sp.detran.servicos.task.dashboard;

import br.gov.sp.detran.servicos.model.dashboard.RetornoDashboard;

import com.google.gson.reflect.TypeToken;

class RetornoDashboardTask$1 extends TypeToken<RetornoDashboard> {
    public RetornoDashboardTask$1() {
    }
}
