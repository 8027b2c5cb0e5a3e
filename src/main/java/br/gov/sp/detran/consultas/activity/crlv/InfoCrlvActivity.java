/*
 * Shows a static information screen built from two HTML string resources, a title and a body. On
 * Android N and later HtmlUtils converts them; older versions use Html.fromHtml with an
 * HtmlTagHandler. Links in the body become clickable through LinkHandler's shared movement method,
 * whose static context is set here and released in onDestroy.
 */
package br.gov.sp.detran.consultas.activity.crlv;

import html.HtmlUtils;

import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

public class InfoCrlvActivity extends BaseActivity {
    public TextView infoText;
    public TextView infoTitle;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_crlv_activity);
        this.infoTitle = findViewById(R.id.info_title);
        this.infoText = findViewById(R.id.info_text);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoTitle.setText(HtmlUtils.fromHtml(getString(R.string.info_crlv_title)));
            infoText.setText(HtmlUtils.fromHtml(getString(R.string.info_crlv_text)));
        } else {
            infoTitle.setText(Html.fromHtml(getString(R.string.info_crlv_title), null, new HtmlTagHandler()));
            infoText.setText(Html.fromHtml(getString(R.string.info_crlv_text), null, new HtmlTagHandler()));
        }
        // The context is static, so it holds whichever activity set it last.
        LinkHandler.context = this;
        infoText.setMovementMethod(LinkHandler.movementMethod);
    }

    @Override
    protected void onDestroy() {
        // Clears it only if no later activity has replaced it, so another screen's context is not
        // wiped out.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
