package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dashboard's last part: the user's vehicles with their fines, IPVA and licensing, matched by
 * plate to the vehicles of the first part.
 */
@Keep
public class RetornoVeiculoMultas extends AbstractModel {

    @Expose
    @SerializedName("veiculos")
    private List<Veiculo> veiculos;

    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    public void setVeiculos(List<Veiculo> veiculos) {
        this.veiculos = veiculos;
    }
}
