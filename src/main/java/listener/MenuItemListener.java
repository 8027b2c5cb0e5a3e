/*
 * Deletes the context menu's chosen vehicle from the local VEICULOS table, then reads the user's
 * remaining rows back and hands them to the screen's adapter, all on the calling thread through
 * one writable connection.
 */
package listener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity;
import br.gov.sp.detran.consultas.model.Veiculo;

import java.util.ArrayList;

import database.DatabaseHelper;
import repository.UserRepository;

/**
 * VeiculosUsuarioForteActivity's context menu (0: "Excluir"): the chosen vehicle's VEICULOS row is
 * deleted and the list is read again for the user's CPF.
 */
public final class MenuItemListener implements MenuItem.OnMenuItemClickListener {

    private final VeiculosUsuarioForteActivity tela;
    private final int item;

    public MenuItemListener(VeiculosUsuarioForteActivity tela, int item) {
        this.tela = tela;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        SQLiteDatabase db = new DatabaseHelper(tela).getWritableDatabase();
        // The row is matched by tela.veiculo's id, so the long press must have set tela.veiculo
        // first; if no row matches, nothing is deleted and the list is still reloaded.
        db.delete("VEICULOS", "id = ?", new String[]{tela.veiculo.getId().toString()});
        ArrayList<Veiculo> veiculos = new ArrayList<>();
        Cursor cursor = db.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "cpf = ?",
                new String[]{VeiculosUsuarioForteActivity.getUsuarioLogado(tela).getCpfCnpj()}, null, null, null);
        // Each row becomes a Veiculo through UserRepository's mapper; the query asks only for
        // VEICULO_COLUMNS.
        while (cursor.moveToNext()) {
            veiculos.add(UserRepository.veiculoFromCursor(cursor));
        }
        // The cursor is closed before the database, because it reads through that connection.
        cursor.close();
        db.close();
        tela.fillVeiculosAdapter(veiculos);
        return true;
    }
}
