/*
 * Serializable Gson pair of device identifiers, sent under the JSON keys idDevice and idDeviceNew.
 * It is the element type of the devices arrays in LerNotificacao, LoginDevice and RegisterDevice.
 */
package br.gov.sp.detran.consultas.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Device implements Serializable {

    private static final long serialVersionUID = 6728006659694715140L;
    /**
     * The JSON key differs from the field name, so a field rename keeps the wire format but an
     * annotation change alters it.
     */
    @Expose
    @SerializedName("idDevice")
    private String deviceId;
    @Expose
    @SerializedName("idDeviceNew")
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
