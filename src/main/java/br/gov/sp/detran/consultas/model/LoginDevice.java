package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * The field named cpf carries the annotation string "chave", as cpf does in Notificacao.
 */
@Keep
public class LoginDevice extends AbstractModel implements Serializable {
    private static final long serialVersionUID = 5577231616204322367L;

    @a_2
    @c_2("chave")
    private String cpf;

    @a_2
    @c_2("plataforma")
    private String plataforma;
    @a_2
    @c_2("app")
    private String app;
    /**
     * The array is kept by reference, not copied, in both getter and setter.
     */
    @a_2
    @c_2("devices")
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
