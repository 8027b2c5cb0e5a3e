/*
 * Shows a swipeable tutorial with a page indicator. onCreate first styles the window through an
 * insets controller chosen by API level, then gives the pager a TutorialPagerAdapter and binds the
 * indicator to that pager. Both the skip menu item and the back button go through finishTutorial,
 * which records SHOW_INTRO_PREFS_KEY as false and then launches HomeActivity.
 */
package br.gov.sp.detran.consultas.tutorial;

import insets.BasicInsetsController;
import insets.InsetsControllerApi23;
import insets.InsetsControllerApi26;

import windowinsets.InsetsController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;

import base.BaseActivity;

import pager.TutorialPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The null check lets a layout without a toolbar still load.
        if (toolbar != null) setSupportActionBar(toolbar);

        // Pick the window insets controller matching the running API level
        try {
            final Window window = getWindow();
            // getDecorView creates the decor view if it does not exist yet; its return value is
            // not kept.
            window.getDecorView();
            final int sdkInt = Build.VERSION.SDK_INT;
            final InsetsController insetsController;
            // For example, API 28 fails the first test and gets InsetsControllerApi26. API 30 and
            // up and API 22 and below both use BasicInsetsController, each with a different second
            // argument.
            if (sdkInt >= 30) {
                insetsController = new BasicInsetsController(window, 1);
            } else if (sdkInt >= 26) {
                insetsController = new InsetsControllerApi26(window, 0);
            } else if (sdkInt >= 23) {
                insetsController = new InsetsControllerApi23(window, 0);
            } else {
                insetsController = new BasicInsetsController(window, 0);
            }
            insetsController.applyStyle();
            insetsController.applyStyle();
        } catch (Exception e) {
            Log.e("TutorialActivity", "Error on windowInsetsController " + e.getMessage());
        }

        // Unlike the toolbar, the pager and indicator are not null-checked, so the layout must
        // define both ids.
        viewPager = findViewById(R.id.avisos_tutorial_pager);

        final TutorialPagerAdapter adapter = new TutorialPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The indicator is bound after setAdapter because it reads the adapter from the pager.
        final CirclePageIndicator titleIndicator = findViewById(R.id.titles);
        titleIndicator.setViewPager(viewPager);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tutorial, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_skip){
            finishTutorial();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never pops this screen normally; it always leaves through finishTutorial to
     * HomeActivity.
     */
    @Override
    public final void onBackPressed() {
        finishTutorial();
    }

    public final void finishTutorial() {

        final SharedPreferences sharedPreferencesTutorial = this.getSharedPreferences("DETRANSP_SHARED_PREFS", Context.MODE_PRIVATE);
        if (sharedPreferencesTutorial != null) {
            final SharedPreferences.Editor editor = sharedPreferencesTutorial.edit();
            editor.putBoolean("SHOW_INTRO_PREFS_KEY", false);
            // commit writes synchronously, so the flag is stored before HomeActivity starts.
            editor.commit();
        }

        Intent i = new Intent(TutorialActivity.this, HomeActivity.class);
        // The getExtras check skips the lookup when no extras were sent. PARAM_PULAR_INFORMATIVO
        // is forwarded only when it is true, and NEW_TASK|CLEAR_TASK then makes HomeActivity the
        // root of a fresh task.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra("PARAM_PULAR_INFORMATIVO", false)){
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("PARAM_PULAR_INFORMATIVO", true);
        }
        startActivity(i);
        // Finishing removes the tutorial from the back stack, so pressing back in HomeActivity
        // does not return here.
        finish();
    }

}
