package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Unlike LoginDevice and LerNotificacao, it carries no cpf field.
 */
@Keep
public class RegisterDevice extends AbstractModel implements Serializable {

    private static final long serialVersionUID = -2476796931231585682L;

    @a_2
    @c_2("plataforma")
    private String plataforma;
    @a_2
    @c_2("app")
    private String app;

    @a_2
    @c_2("appFinal")
    private String appFinal;
    /**
     * The array is stored and exposed by reference, so caller edits affect this object.
     */
    @a_2
    @c_2("devices")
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
