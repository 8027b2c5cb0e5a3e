package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

/**
 * Serializable with a fixed serialVersionUID. Keep it unchanged while stored instances must still
 * load.
 */
@Keep
public class Device implements Serializable {

    private static final long serialVersionUID = 6728006659694715140L;
    /**
     * deviceId and deviceIdNew are independent strings, and either may be null.
     */
    @a_2
    @c_2("idDevice")
    private String deviceId;
    @a_2
    @c_2("idDeviceNew")
    private String deviceIdNew;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdNew() {
        return deviceIdNew;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdNew(String deviceIdNew) {
        this.deviceIdNew = deviceIdNew;
    }
}
