/*
 * Gson login body that links a key to a platform, an app and the Device array sent with it. It
 * extends AbstractModel and has only plain accessors.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LoginDevice extends AbstractModel implements Serializable {
    private static final long serialVersionUID = 5577231616204322367L;

    /**
     * The field is named cpf but is written under the JSON key chave, the same key Notificacao
     * uses for its cpf.
     */
    @Expose
    @SerializedName("chave")
    private String cpf;

    @Expose
    @SerializedName("plataforma")
    private String plataforma;
    @Expose
    @SerializedName("app")
    private String app;
    /**
     * The array is kept by reference, with no copy made in the setter or getter.
     */
    @Expose
    @SerializedName("devices")
    private Device[] devices;



    public String getApp() {
        return app;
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
