/*
 * Holds the list of EmpresaEcv entries that Gson decodes from a response under the JSON key
 * listEmpresasVistoria.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class RetornoEmpresasEcv extends AbstractModel implements Serializable {

    /**
     * Stays null when the key is absent from the response.
     */
    @SerializedName("listEmpresasVistoria")
    @Expose
    private List<EmpresaEcv> listEmpresaEcv;

    public List<EmpresaEcv> getListEmpresaEcv() {
        return listEmpresaEcv;
    }

    public void setListEmpresaEcv(List<EmpresaEcv> listEmpresaEcv) {
        this.listEmpresaEcv = listEmpresaEcv;
    }

}
