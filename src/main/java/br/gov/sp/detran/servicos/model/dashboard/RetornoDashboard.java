/*
 * Gathers a dashboard response read from JSON by Gson: a last-update string, four flags, two
 * counts, a nested PontosCnh and a list of vehicles. Getters and setters only read and write the
 * fields.
 */
package br.gov.sp.detran.servicos.model.dashboard;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoDashboard extends AbstractModel {

    @Expose
    @SerializedName("dataUltimaAtualizacao")
    private String dataUltimaAtualizacao;

    /**
     * The four flags are primitive booleans, so a missing key reads as false. Gson binds through
     * the fields, so the JSON keys keep their "is" prefix even though the setters drop it, as in
     * setServicoDashboardCarregado.
     */
    @Expose
    @SerializedName("isServicoDashboardCarregado")
    private boolean isServicoDashboardCarregado;

    @Expose
    @SerializedName("isServicoPontuacaoCarregado")
    private boolean isServicoPontuacaoCarregado;

    @Expose
    @SerializedName("isServicoRecursosCnhCarregado")
    private boolean isServicoRecursosCnhCarregado;

    @Expose
    @SerializedName("isServicoVeiculoMultasCarregado")
    private boolean isServicoVeiculoMultasCarregado;

    /**
     * Filled from the nested pontosCnh object by PontosCnh's own bindings, and null when the key
     * is absent.
     */
    @Expose
    @SerializedName("pontosCnh")
    private PontosCnh pontosCnh;

    /**
     * Boxed counts, null when the response omits the key.
     */
    @Expose
    @SerializedName("qtdDefesa")
    private Integer qtdDefesa;

    @Expose
    @SerializedName("qtdIndicacao")
    private Integer qtdIndicacao;

    /**
     * Veiculo is not imported here, so it resolves to the Veiculo class of this dashboard package,
     * not the one in cadastroportal. The list is null when the key is absent.
     */
    @Expose
    @SerializedName("veiculos")
    private List<Veiculo> veiculos;

    public String getDataUltimaAtualizacao() {
        return dataUltimaAtualizacao;
    }

    public PontosCnh getPontosCnh() {
        return pontosCnh;
    }

    public Integer getQtdDefesa() {
        return qtdDefesa;
    }

    public Integer getQtdIndicacao() {
        return qtdIndicacao;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<Veiculo> getVeiculos() {
        return veiculos;
    }

    public boolean isServicoDashboardCarregado() {
        return isServicoDashboardCarregado;
    }

    public boolean isServicoPontuacaoCarregado() {
        return isServicoPontuacaoCarregado;
    }

    public boolean isServicoRecursosCnhCarregado() {
        return isServicoRecursosCnhCarregado;
    }

    public boolean isServicoVeiculoMultasCarregado() {
        return isServicoVeiculoMultasCarregado;
    }

    public void setDataUltimaAtualizacao(String dataUltimaAtualizacao) {
        this.dataUltimaAtualizacao = dataUltimaAtualizacao;
    }

    public void setPontosCnh(PontosCnh pontosCnh) {
        this.pontosCnh = pontosCnh;
    }

    public void setQtdDefesa(Integer qtdDefesa) {
        this.qtdDefesa = qtdDefesa;
    }

    public void setQtdIndicacao(Integer qtdIndicacao) {
        this.qtdIndicacao = qtdIndicacao;
    }

    public void setServicoDashboardCarregado(boolean servicoDashboardCarregado) {
        isServicoDashboardCarregado = servicoDashboardCarregado;
    }

    public void setServicoPontuacaoCarregado(boolean servicoPontuacaoCarregado) {
        isServicoPontuacaoCarregado = servicoPontuacaoCarregado;
    }

    public void setServicoRecursosCnhCarregado(boolean servicoRecursosCnhCarregado) {
        isServicoRecursosCnhCarregado = servicoRecursosCnhCarregado;
    }

    public void setServicoVeiculoMultasCarregado(boolean servicoVeiculoMultasCarregado) {
        isServicoVeiculoMultasCarregado = servicoVeiculoMultasCarregado;
    }

    public void setVeiculos(List<Veiculo> veiculos) {
        this.veiculos = veiculos;
    }
}
