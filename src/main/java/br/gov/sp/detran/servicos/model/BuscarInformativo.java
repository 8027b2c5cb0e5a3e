package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming fields changes that value.
 */
@Keep
public class BuscarInformativo implements Serializable {

    @a_2
    @c_2("app")
    private String app;
    @a_2
    @c_2("appFinal")
    private String appFinal;
    @a_2
    @c_2("hash")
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
