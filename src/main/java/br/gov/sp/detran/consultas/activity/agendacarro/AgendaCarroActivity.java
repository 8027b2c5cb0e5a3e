/*
 * Lists the vehicles saved in the car agenda, lets the user add a plate, open a context menu per
 * vehicle, and export a vehicle's data as a spreadsheet. onResume reloads the list through
 * AbastecimentoDao each time and shows an empty layout when nothing is stored. Export fills
 * placaParams with the id and the plate, either directly when there is one vehicle or through a
 * plate list handed to SearchClickListener. Below Android 10, export first needs write-storage
 * permission, and onRequestPermissionsResult resumes it for request code 125.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import androidx.core.content.ContextCompat;

import util.EstadoItemClickListener;

import dialogo.DismissListener;


import dao.AbastecimentoDao;

import Z0.DialogHelper;
import util.MaskWatcher;

import adapter.ItemListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.VeiculoAgenda;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import listener.ItemLongClickListener;
import clique.SearchClickListener;

import androidx.core.app.ActivityCompat;

import acao.ConfirmClickListener;

import agenda.ContextMenuClickListener;
import agenda.ExportarPlanilhaTask;

public class AgendaCarroActivity extends AppCompatActivity {

    /**
     * veiculos is filled by atualizarLista, and veiculosAgenda is refilled each time share is
     * chosen.
     */
    public ArrayList veiculos, veiculosAgenda = new ArrayList();
    public LinearLayout layoutVazio;
    public ListView listaVeiculos;
    public Menu menu;
    public VeiculoAgenda veiculoSelecionado;
    /**
     * Holds the vehicle id as a string at index 0 and the plate at index 1. It is passed as one
     * row to ExportarPlanilhaTask and read again after a permission grant.
     */
    public final String[] placaParams = new String[2];
    public DialogHelper permissaoHelper;
    public static final int DEFAULT_VALUE = 0;

    public final EstadoItemClickListener itemClickListener = new EstadoItemClickListener(15, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_agenda_veiculo);

// Configurando componentes no header
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.permissaoHelper = new DialogHelper();

        this.listaVeiculos = findViewById(R.id.lista_veiculos);
        this.layoutVazio = findViewById(R.id.layout_vazio);

        (this.listaVeiculos).setOnItemLongClickListener(new ItemLongClickListener(7, this));

        (this.listaVeiculos).setOnItemClickListener(this.itemClickListener);

    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, view, menuInfo);

        // Each entry's click goes to its own ContextMenuClickListener, which handles it before
        // onContextItemSelected.
        menu.setHeaderTitle("Escolha a opção desejada:");
        menu.add(0, 0, 0, "Editar").setOnMenuItemClickListener(new ContextMenuClickListener(this, 0));
        menu.add(0, 4, 0, "Excluir").setOnMenuItemClickListener(new ContextMenuClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.carro_salva_compartilha, menu);

        // Items are hidden by position in the inflated menu. Nothing in this class rebuilds the
        // menu after atualizarLista changes the list.
        this.menu = menu;
        (this.menu.getItem(1)).setVisible(false);

        if ((this.veiculos).size() == 0) {
            (this.menu.getItem(2)).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.action_add:

                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Novo veículo");
                alert.setMessage("Digite a placa do seu veículo:");
                final EditText input = new EditText(this);
                // The plate is typed in capitals and shaped by MaskWatcher; OK hands the input to
                // SearchClickListener.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS); // make the field uppercase

                MaskWatcher mask = new MaskWatcher(input, 3);
                input.addTextChangedListener(mask);

                alert.setPositiveButton("OK", new SearchClickListener(this, input, 4));
                alert.setNegativeButton("Cancelar", new DismissListener(10));
                alert.setView(input);
                alert.show();
                break;

            case R.id.action_share:

                // Share reloads the vehicles from the database instead of using the displayed
                // list.
                this.veiculosAgenda = new AbastecimentoDao(this).listarVeiculos();

                // With exactly one vehicle, export starts without asking which one.
                if (veiculosAgenda.size() == 1) {
                    String idVeiculo = String.valueOf(((VeiculoAgenda) veiculosAgenda.get(0)).getId());
                    this.placaParams[0] = idVeiculo;
                    this.placaParams[1] = ((VeiculoAgenda) this.veiculosAgenda.get(0)).getPlaca();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When permission is missing, temPermissaoArmazenamento requests it and
                        // returns false, so export waits for onRequestPermissionsResult.
                        if (this.temPermissaoArmazenamento()) {
                            new ExportarPlanilhaTask(this).execute(new String[][]{this.placaParams});
                        }
                    } else {
                        new ExportarPlanilhaTask(this).execute(new String[][]{this.placaParams});
                    }
                } else {
                    // The list is loaded once more for the chooser, and the labels are the plates
                    // in list order.
                    CharSequence[] placaValor = new CharSequence[(veiculosAgenda = new AbastecimentoDao(this).listarVeiculos()).size()];

                    for (int i = 0; i < (this.veiculosAgenda).size(); i++) {
                        placaValor[i] = ((VeiculoAgenda) (this.veiculosAgenda).get(i)).getPlaca();
                    }

                    final CharSequence[] finalPlacaDropDown = placaValor;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Escolha o carro abaixo!");
                    builder.setItems(placaValor,  new SearchClickListener(this, finalPlacaDropDown, 3));
                    builder.setCancelable(true);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

                break;

            case android.R.id.home:

                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Add and share both end here, reporting the item as handled.
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);

        // 125 is the request code used by temPermissaoArmazenamento.
        if (reqCode == 125) {

            // The storage permission is preset to 0, the value of PERMISSION_GRANTED, so it counts
            // as granted if the results omit it. Empty results, as from a cancelled request, do
            // nothing.
            HashMap<String, Integer> permissionStateMap = new HashMap();
            permissionStateMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    permissionStateMap.put(permissions[i], grantResults[i]);
                }

                // On Android 13 and later, export runs whatever the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    new ExportarPlanilhaTask(this).execute(new String[][]{this.placaParams});
                } else if (permissionStateMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE).intValue() == 0) {

                    new ExportarPlanilhaTask(this).execute(new String[][]{this.placaParams});
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ConfirmClickListener listener = new ConfirmClickListener(8, this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Essa permissão é necessária para gerar a planilha Excel e posteriormente enviar por e-mail.");
                    builder.setPositiveButton("OK", listener);
                    builder.setNegativeButton("Cancel", listener);
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Vá até configurações e habilite a permissão");
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads on every resume, so edits made on other screens show up on return.
        this.atualizarLista();
    }

    /**
     * Atualizando a lista com todos os veículos da agenda
     */
    public final void atualizarLista() {
        /**Buscando dados no banco e preenchendo a lista*/
        AbastecimentoDao dao = new AbastecimentoDao(this);
        // The DAO leaves its database open after listing, so it is closed here.
        this.veiculos = dao.listarVeiculos();
        SQLiteDatabase db = dao.db;
        if (db.isOpen()) {
            db.close();
        }

        // A fresh adapter wraps the loaded list. The empty layout is shown when the list is empty
        // and hidden once it has vehicles.
        ItemListAdapter listAdapter = new ItemListAdapter(5);
        listAdapter.itens = this.veiculos;
        listAdapter.inflater = LayoutInflater.from(this);
        (this.listaVeiculos).setAdapter(listAdapter);
        /**atualizando a tela vazia*/
        if ((this.layoutVazio).getVisibility() == View.VISIBLE && (this.veiculos).size() > 0) {
            (this.layoutVazio).setVisibility(View.GONE);
        } else if ((this.veiculos).size() == 0) {
            (this.layoutVazio).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Verificando a permissão para acessar a pasta compartilhada
     */
    public final boolean temPermissaoArmazenamento() {
        // From Android 10 on, no runtime check is made. Below that, the write permission is
        // requested when missing, and the result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android version >= 10
            return true;
        } else { // Android version < 10
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
                return false;
            }

            return true;
        }
    }
}
