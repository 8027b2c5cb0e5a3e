/*
 * Gathers a driver's CNH data, a vehicle's plate and RENAVAM, a point count and a search's fines,
 * address and fee in one mutable bean whose getters and setters read and replace fields with no
 * checks.
 */
package br.gov.sp.detran.consultas.model;

import java.util.List;
import java.io.Serializable;

/**
 * A search of the older services and its answer: CNH points and fines, vehicle fines, second CNH copy.
 */
public class Pesquisa extends AbstractModel implements Serializable {

    private String cpf;
    private String nome;
    /**
     * A primitive long, so an unset registration reads 0 rather than null, and callers cannot tell
     * it from a real zero.
     */
    private long registro;
    /**
     * Dates are kept as strings in whatever format they were set with; nothing here parses or
     * checks them.
     */
    private String dataNasc;
    private String categoriaCnh;
    private String tpCnh;
    private String dataValidadeCnh;
    /**
     * Kept as a long, unlike the String RENAVAM of HistoricoConsulta, PesquisaRetricao and
     * Veiculo, so leading zeros are lost and an unset value reads 0.
     */
    private long renavam;
    private String placa;
    private int qtdPontos;
    /**
     * The list is stored and returned by reference, not copied, so a caller that changes it
     * changes this object; it stays null until set.
     */
    private List<Multa> multas;
    private Endereco endereco;
    private Taxa taxa;

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public long getRegistro() {
        return registro;
    }

    public String getDataNasc() {
        return dataNasc;
    }

    public String getCategoriaCnh() {
        return categoriaCnh;
    }

    public String getTpCnh() {
        return tpCnh;
    }

    public String getDataValidadeCnh() {
        return dataValidadeCnh;
    }

    public long getRenavam() {
        return renavam;
    }

    public String getPlaca() {
        return placa;
    }

    public int getQtdPontos() {
        return qtdPontos;
    }

    public List<Multa> getMultas() {
        return multas;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public Taxa getTaxa() {
        return taxa;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setRegistro(long registro) {
        this.registro = registro;
    }

    public void setDataNasc(String dataNasc) {
        this.dataNasc = dataNasc;
    }

    public void setCategoriaCnh(String categoriaCnh) {
        this.categoriaCnh = categoriaCnh;
    }

    public void setTpCnh(String tpCnh) {
        this.tpCnh = tpCnh;
    }

    public void setDataValidadeCnh(String dataValidadeCnh) {
        this.dataValidadeCnh = dataValidadeCnh;
    }

    public void setRenavam(long renavam) {
        this.renavam = renavam;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setQtdPontos(int qtdPontos) {
        this.qtdPontos = qtdPontos;
    }

    public void setMultas(List<Multa> multas) {
        this.multas = multas;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public void setTaxa(Taxa taxa) {
        this.taxa = taxa;
    }
}
