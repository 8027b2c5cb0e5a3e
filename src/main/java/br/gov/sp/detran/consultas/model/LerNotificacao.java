/*
 * Gson request body that carries platform, app and final-app strings and an array of Device
 * entries, plus a cpf. It extends AbstractModel and has plain accessors.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LerNotificacao extends AbstractModel implements Serializable {
    private static final long serialVersionUID = -301986914017551464L;

    private String cpf;

    @Expose
    @SerializedName("plataforma")
    private String plataforma;
    @Expose
    @SerializedName("app")
    private String app;
    @Expose
    @SerializedName("appFinal")
    private String appFinal;
    /**
     * The array reference is stored and returned as is, so changes to it through either side show
     * up in this object.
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

    public String getCpf() {
        return cpf;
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

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setDevices(Device[] devices) {
        this.devices = devices;
    }

    public void setPlataforma(String plataforma) {
        this.plataforma = plataforma;
    }
}
