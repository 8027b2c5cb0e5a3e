/*
 * Gson request body with the same platform, app, final-app and devices fields as LerNotificacao,
 * but without a cpf. It extends AbstractModel and has plain accessors only.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RegisterDevice extends AbstractModel implements Serializable {

    private static final long serialVersionUID = -2476796931231585682L;

    @Expose
    @SerializedName("plataforma")
    private String plataforma;
    @Expose
    @SerializedName("app")
    private String app;

    /**
     * appFinal is a separate key from app, and each is set on its own.
     */
    @Expose
    @SerializedName("appFinal")
    private String appFinal;
    /**
     * The Device array is held by reference, and null stays null.
     */
    @Expose
    @SerializedName("devices")
    private Device[] devices;



    public String getApp() {
        return app;
    }

    public String getAppFinal() {
        return appFinal;
    }

    public String getPlataforma() {
        return plataforma;
    }

    public Device[] getDevices() {
        return devices;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppFinal(String appFinal) {
        this.appFinal = appFinal;
    }

    public void setDevices(Device[] devices) {
        this.devices = devices;
    }

    public void setPlataforma(String plataforma) {
        this.plataforma = plataforma;
    }
}
