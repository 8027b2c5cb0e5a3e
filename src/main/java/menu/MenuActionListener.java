package menu;

import android.content.Intent;
import android.view.MenuItem;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity;
import br.gov.sp.detran.consultas.activity.ListaVeiculosActivity;

import common.EstadoItemClickListener;

/**
 * ListaVeiculosActivity's context menu on a vehicle: 0 "Restrições" searches it (as a tap on the
 * row does); 1 "Editar" opens the vehicle form with the user and the vehicle.
 */
public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {

    private final ListaVeiculosActivity tela;
    private final int item;

    public MenuActionListener(ListaVeiculosActivity tela, int item) {
        this.tela = tela;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (item == 0) {
            EstadoItemClickListener.pesquisar(tela);
        } else {
            Intent intent = new Intent(tela, DetVeiculosActivity.class);
            intent.putExtra(tela.getString(R.string.extra_user), tela.user);
            intent.putExtra(tela.getString(R.string.extra_veiculo), tela.veiculo);
            tela.startActivity(intent);
        }
        return true;
    }
}
