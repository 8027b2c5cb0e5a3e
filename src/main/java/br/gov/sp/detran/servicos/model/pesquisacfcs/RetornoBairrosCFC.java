/*
 * Response wrapper that reads the JSON bairros array into a list of strings. Each string has the
 * same type as the bairro field in BodyBuscaPraticoTeorico, and the list is null when the key is
 * missing.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoBairrosCFC extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("bairros")
    private List<String> listBairro;

    public List<String> getListBairro() {
        return listBairro;
    }

    public void setListBairro(List<String> listBairro) {
        this.listBairro = listBairro;
    }
}
