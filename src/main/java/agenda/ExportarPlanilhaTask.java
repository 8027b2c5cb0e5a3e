/*
 * Reads a vehicle's fill-ups, maintenances and service types from AbastecimentoDao on a background
 * thread. It writes them as two semicolon-separated tables into one UTF-8 file under getFilesDir,
 * then on the UI thread shares that file through a FileProvider URI in an ACTION_SEND chooser.
 * doInBackground returns null if writing fails, and onPostExecute turns that into an error
 * message.
 */
package agenda;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;
import br.gov.sp.detran.consultas.model.agendacarro.Manutencao;
import br.gov.sp.detran.consultas.model.agendacarro.TipoServico;
import dao.AbastecimentoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Exports one diary vehicle's records (params [vehicle id, plate]) to a spreadsheet file (CSV with
 * ";" columns, which Excel opens) in the app's files, then offers it to be sent (e-mail etc.).
 */
public class ExportarPlanilhaTask extends AsyncTask<String[], Void, File> {

    private final Activity activity;

    public ExportarPlanilhaTask(Activity activity) {
        this.activity = activity;
    }

    private static String data(Date data) {
        return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(data);
    }

    /**
     * Uses a decimal comma, which cannot clash with the ';' separator: 1234.5 becomes "1234,50"; a
     * null value gives an empty cell.
     */
    private static String numero(Double valor) {
        return valor == null ? "" : String.format(Locale.US, "%.2f", valor).replace('.', ',');
    }

    /**
     * Semicolons become commas and newlines spaces, so free text cannot split a cell or a row.
     */
    private static String texto(String valor) {
        return valor == null ? "" : valor.replace(';', ',').replace('\n', ' ');
    }

    @Override
    protected File doInBackground(String[]... params) {
        // params[0] must hold the id as a decimal string followed by the plate; a non-numeric id
        // throws NumberFormatException.
        Integer idVeiculo = Integer.valueOf(params[0][0]);
        String placa = params[0][1];
        AbastecimentoDao dao = new AbastecimentoDao(activity);
        ArrayList<Abastecimento> abastecimentos = dao.listarAbastecimentos(idVeiculo);
        ArrayList<Manutencao> manutencoes = dao.listarManutencoes(idVeiculo);
        // Maps service type id to name so each maintenance row can show its service's name; an id
        // missing from the map gives an empty cell via texto(null).
        HashMap<Integer, String> servicos = new HashMap<>();
        for (TipoServico tipo : dao.listarTiposServico(idVeiculo)) {
            servicos.put(tipo.getId(), tipo.getName());
        }
        dao.fechar();

        File pasta = activity.getFilesDir();
        // Only the plate's letters and digits are kept, e.g. "ABC-1234" gives
        // agenda_carro_ABC1234.csv, so exporting the same plate again overwrites that file.
        File arquivo = new File(pasta, "agenda_carro_" + placa.replaceAll("[^A-Za-z0-9]", "") + ".csv");
        // try-with-resources closes the writer even when a write fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8)) {
            out.write("Veículo;" + placa + "\n\n");
            out.write("Abastecimentos\n");
            out.write("Data;Odômetro (Km);Litros;Custo total (R$);Preço do litro (R$);Tanque cheio;Consumo (Km/l);Anotação\n");
            for (Abastecimento a : abastecimentos) {
                out.write(data(a.getData()) + ";" + numero(a.getOdometro()) + ";" + numero(a.getLitros()) + ";"
                        + numero(a.getCustoTotal()) + ";" + numero(a.getCustoUnitario()) + ";"
                        + (a.isTanqueCheio() ? "Sim" : "Não") + ";" + numero(a.getConsumo()) + ";" + texto(a.getAnotacao()) + "\n");
            }
            out.write("\nManutenções\n");
            out.write("Serviço;Data;Odômetro (Km);Custo total (R$);Local;Próximo serviço;Odômetro do próximo (Km);Anotação\n");
            for (Manutencao m : manutencoes) {
                out.write(texto(servicos.get(m.getIdTipoServico())) + ";" + data(m.getData()) + ";" + numero(m.getOdometro()) + ";"
                        + numero(m.getCustoTotal()) + ";" + texto(m.getLocal()) + ";" + data(m.getDataProximo()) + ";"
                        + numero(m.getOdometroProximo()) + ";" + texto(m.getAnotacao()) + "\n");
            }
        } catch (IOException e) {
            return null;
        }
        return arquivo;
    }

    @Override
    protected void onPostExecute(File arquivo) {
        if (arquivo == null) {
            util.DialogUtils.showMessage(activity, "Não foi possível gerar a planilha.");
            return;
        }
        // The authority is the package name plus ".fileprovider" and has to match the FileProvider
        // declared for the app; the read grant below lets the receiving app open the file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", arquivo);
        Intent envio = new Intent(Intent.ACTION_SEND);
        envio.setType("text/csv");
        envio.putExtra(Intent.EXTRA_SUBJECT, "Agenda do carro");
        envio.putExtra(Intent.EXTRA_STREAM, uri);
        envio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(envio, "Enviar planilha"));
    }
}
