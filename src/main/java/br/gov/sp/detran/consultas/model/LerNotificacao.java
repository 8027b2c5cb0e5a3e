package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * A fixed serialVersionUID keeps stored instances readable across field additions.
 */
@Keep
public class LerNotificacao extends AbstractModel implements Serializable {
    private static final long serialVersionUID = -301986914017551464L;

    /**
     * The only field without annotations.
     */
    private String cpf;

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
     * The array is stored and returned by reference, so edits by a caller change this object.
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
