/*
 * Shows a static screen whose text view renders the terms-of-use string resource as HTML, under a
 * toolbar whose Up item closes the activity.
 */
package br.gov.sp.detran.consultas.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

public class DisqueDetranActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.disque_detran);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView txtTermos = findViewById(R.id.txtTermosAbrir);

        // Html.fromHtml turns the resource's tags into styled text; set directly, the markup would
        // appear as literal characters.
        txtTermos.setText(Html.fromHtml(getString(R.string.msg_termos_uso)));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
