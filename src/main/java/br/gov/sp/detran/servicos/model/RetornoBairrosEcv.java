/*
 * Holds the list that Gson decodes from a response, filled from the JSON key listMunicipios rather
 * than a key named for bairros.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class RetornoBairrosEcv extends AbstractModel implements Serializable {

    @SerializedName("listMunicipios")
    @Expose
    private List<BairroEcv> listBairroEcv;

    /**
     * Null when that key was absent.
     */
    public List<BairroEcv> getListBairroEcv() {
        return listBairroEcv;
    }

    public void setListBairroEcv(List<BairroEcv> listBairroEcv) {
        this.listBairroEcv = listBairroEcv;
    }

}
