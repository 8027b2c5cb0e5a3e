package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import l3.JsonExpose;
import l3.JsonField;

@Keep
public class UpdateChave extends AbstractModel implements Serializable {

    private static final long serialVersionUID = -2476796931231585682L;

    @JsonExpose
    @JsonField("app")
    private String app;
    /**
     * The annotated key for this field is "chave", not its Java name cpf.
     */
    @JsonExpose
    @JsonField("chave")
    private String cpf;
    @JsonExpose
    @JsonField("devices")
    private Device[] devices;
    @JsonExpose
    @JsonField("plataforma")
    private String plataforma;
    /**
     * Carries no annotations, unlike the four fields above.
     */
    private List<User> listUserLogado;

    public String getApp() {
        return app;
    }

    public String getCpf() {
        return cpf;
    }

    /**
     * Returns the stored array itself, and setDevices keeps the caller's array; changes to its
     * elements show through both ways.
     */
    public Device[] getDevices() {
        return devices;
    }

    public List<User> getListUserLogado() {
        return listUserLogado;
    }

    public String getPlataforma() {
        return plataforma;
    }

    public void setApp(final String app) {
        this.app = app;
    }

    public void setCpf(final String cpf) {
        this.cpf = cpf;
    }

    public void setDevices(final Device[] devices) {
        this.devices = devices;
    }

    public void setListUserLogado(final List<User> listUserLogado) {
        this.listUserLogado = listUserLogado;
    }

    public void setPlataforma(final String plataforma) {
        this.plataforma = plataforma;
    }

}
