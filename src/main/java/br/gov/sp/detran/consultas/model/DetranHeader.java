package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * One HTTP header (name and value) of a request to the services.
 */
public class DetranHeader implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
