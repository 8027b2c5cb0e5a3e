/*
 * A Gson model with three strings, app, appFinal and hash, each under the JSON key of the same
 * name. Unlike Informativo, it does not extend AbstractModel, so it carries no codigo, mensagem or
 * statusCode.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BuscarInformativo implements Serializable {

    @Expose
    @SerializedName("app")
    private String app;
    @Expose
    @SerializedName("appFinal")
    private String appFinal;
    @Expose
    @SerializedName("hash")
    private String hash;

    public String getApp() {
        return app;
    }

    public String getAppFinal() {
        return appFinal;
    }

    public String getHash() {
        return hash;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppFinal(String appFinal) {
        this.appFinal = appFinal;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }


}
