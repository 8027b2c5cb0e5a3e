/*
 * Reads a single tokenValido flag from JSON into a primitive boolean.
 */
package br.gov.sp.detran.servicos.model.crlv;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoValidarTokenCrlv
        extends AbstractModel
        implements Serializable {

    /**
     * Because the field is primitive, it reads false when the key is absent, so a missing flag
     * cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("tokenValido")
    private boolean tokenValido;

    public boolean isTokenValido() {
        return tokenValido;
    }

    public void setTokenValido(boolean tokenValido) {
        this.tokenValido = tokenValido;
    }
}
