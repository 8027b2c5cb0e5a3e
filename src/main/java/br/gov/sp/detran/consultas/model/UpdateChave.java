/*
 * Maps to a Gson JSON object: the four @Expose fields are written and read under the keys given by
 * @SerializedName, and listUserLogado travels alongside them in the Java object.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UpdateChave extends AbstractModel implements Serializable {

    private static final long serialVersionUID = -2476796931231585682L;

    @Expose
    @SerializedName("app")
    private String app;
    /**
     * The Java field is cpf but the JSON key is chave, so renaming the field keeps the wire
     * format, while changing the annotation changes it.
     */
    @Expose
    @SerializedName("chave")
    private String cpf;
    @Expose
    @SerializedName("devices")
    private Device[] devices;
    @Expose
    @SerializedName("plataforma")
    private String plataforma;
    private List<User> listUserLogado;

    public String getApp() {
        return app;
    }

    public String getCpf() {
        return cpf;
    }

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

    /**
     * The array reference itself is stored, so later changes to that array show through
     * getDevices.
     */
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
