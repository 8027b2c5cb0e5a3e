package br.gov.sp.detran.consultas.activity;

import B0.ButtonClickListener;

import html.HtmlUtils;

import repository.UserRepository;

import database.DatabaseHelper;

import Z0.DialogHelper;
import util.DialogUtils;
import Z0.LinkHandler;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Notificacao;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosCallback;

import base.BaseActivity;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows one notification and marks it read. It refreshes the unread badge and shows the Correios
 * tracking button when the text mentions the Correios site.
 */
public class DetalheNotificacaoActivity extends BaseActivity implements CorreiosCallback {

    public Notificacao notificacao = null;

    public String codigoAr = null;

    public TextView dataView;
    public TextView mensagemView;
    public TextView mensagemLongaView;
    public LinearLayout correiosLayout;
    public Button correiosButton;

    @Override
    public final void onCorreiosResponse(RetornoAcompanhamentoCorreios retornoAcompanhamentoCorreios) {
        if (retornoAcompanhamentoCorreios != null) {
            // 200 opens the tracking screen with the AR code and the whole result. 409 and 99 show
            // the server message. Null or any other code does nothing.
            switch (retornoAcompanhamentoCorreios.getCodigo()) {
                case HttpURLConnection.HTTP_OK:
                    Intent intent = new Intent(this, AcompanhamentoCorreiosActivity.class);
                    intent.putExtra("PARAM_ACOMPANHAMENTO_CORREIOS_AR", codigoAr);
                    intent.putExtra("PARAM_RETORNO_ACOMPANHAMENTO_CORREIOS", retornoAcompanhamentoCorreios);
                    startActivity(intent);
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    DialogUtils.showMessage(this, retornoAcompanhamentoCorreios.getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(this, retornoAcompanhamentoCorreios.getMensagem());
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_det_notificacao);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The notification extra is required. Every line below dereferences it without a null
        // check.
        notificacao = (Notificacao) getIntent().getSerializableExtra(getString(R.string.parametro_notificacao));

        dataView = findViewById(R.id.data);
        mensagemView = findViewById(R.id.mensagem);
        mensagemLongaView = findViewById(R.id.mensagem_longa);

        correiosLayout = findViewById(R.id.correios_layout);
        correiosButton = findViewById(R.id.correios);

        DateFormat defaultDateFormat = DialogHelper.dateFormat;

        String data = notificacao.getData();

        Date auxDate = null;
        // Stored dates use this pattern. A parse failure is only logged.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            auxDate = formatter.parse(data);
        } catch (ParseException ex) {
            Log.e("Erro - ", ex.getMessage());
        }

        dataView.setText(defaultDateFormat.format(auxDate));

        mensagemView.setText(notificacao.getMensagem());

        final int currentApiVersion = Build.VERSION.SDK_INT;
        // API 24 and above go through HtmlUtils. Older versions use the single-argument
        // Html.fromHtml.
        if (currentApiVersion >= Build.VERSION_CODES.N) {
            mensagemLongaView.setText(HtmlUtils.fromHtml(notificacao.getMensagemLonga().toString()));
        } else {
            mensagemLongaView.setText(Html.fromHtml(notificacao.getMensagemLonga().toString()));
        }

        // Messages containing this marker URL are not auto-linked. In all others, plain web URLs
        // become clickable.
        if (!notificacao.getMensagemLonga().contains("http://redirect.multas.por.portaria")) {
            Linkify.addLinks(mensagemLongaView, Linkify.WEB_URLS);
        }

        // The static context must be set before the movement method is attached, so that link taps
        // are handled against this activity.
        LinkHandler.context = this;
        mensagemLongaView.setMovementMethod(LinkHandler.movementMethod);

        // The match ignores case, so any capitalization of the Correios address shows the section.
        if (notificacao.getMensagemLonga().toLowerCase().contains("www.correios.com.br")) {
            correiosLayout.setVisibility(View.VISIBLE);
        } else {
            correiosLayout.setVisibility(View.GONE);
        }

        // The notification is saved as read before the unread count is taken, so it is already
        // left out of the badge count.
        UserRepository userRepository = new UserRepository(this, 2);

        notificacao.setLida(1);
        userRepository.save(notificacao);

        // The repository's connection is closed before a second one is opened for the count.
        SQLiteDatabase database = userRepository.database;
        if (database.isOpen()) {
            database.close();
        }

        // Count the notifications still unread to update the badge
        SQLiteDatabase writableDatabase = new DatabaseHelper(this).getWritableDatabase();
        ArrayList<Notificacao> naoLidas = new ArrayList<>();
        // Column indexes 0 to 5 below depend on the order of COLUNAS_NOTIFICACAO.
        Cursor cursor = writableDatabase.query("NOTIFICACOES", UserRepository.NOTIFICACAO_COLUMNS, "lida = 0",
                null, null, null, "data DESC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Notificacao naoLida = new Notificacao();
                naoLida.setId(cursor.getLong(0));
                naoLida.setCpf(cursor.getString(1));
                naoLida.setData(cursor.getString(2));
                naoLida.setLida(cursor.getInt(3));
                naoLida.setMensagem(cursor.getString(4));
                naoLida.setMensagemLonga(cursor.getString(5));
                naoLidas.add(naoLida);
            }
        }
        cursor.close();
        if (writableDatabase.isOpen()) {
            writableDatabase.close();
        }

        // Only the count is used. The loaded rows serve just to size the badge.
        int quantidade = naoLidas.size();
        DialogHelper.updateBadge(this, quantidade);

        correiosButton.setOnClickListener(new ButtonClickListener(11, this));
    }

    @Override
    protected void onDestroy() {
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
