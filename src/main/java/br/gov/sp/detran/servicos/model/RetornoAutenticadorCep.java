package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token service's answer (Constantes.urlToken) for the CEP lookup: the access token; codigo is
 * the HTTP status.
 */
@Keep
public class RetornoAutenticadorCep extends AbstractModel {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
