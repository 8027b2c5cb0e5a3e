/*
 * Gathers four String values, imeiMobile, ip, tipoCadastro and uid, for Gson to write as JSON; no
 * field is set by default, and under default Gson settings only non-null ones are written.
 */
package br.gov.sp.detran.servicos.model.cadastroportal;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class RegistrarTentativasAcesso implements Serializable {

    @Expose
    @SerializedName("imeiMobile")
    private String imeiMobile;

    @Expose
    @SerializedName("ip")
    private String ip;

    /**
     * A String here, unlike the Integer tipoCadastro read back in
     * RegistrarTentativasAcessoRetorno.
     */
    @Expose
    @SerializedName("tipoCadastro")
    private String tipoCadastro;

    @Expose
    @SerializedName("uid")
    private String uid;

    public String getImeiMobile() {
        return imeiMobile;
    }

    public String getIp() {
        return ip;
    }

    public String getTipoCadastro() {
        return tipoCadastro;
    }

    public String getUid() {
        return uid;
    }

    public void setImeiMobile(String imeiMobile) {
        this.imeiMobile = imeiMobile;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTipoCadastro(String tipoCadastro) {
        this.tipoCadastro = tipoCadastro;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
