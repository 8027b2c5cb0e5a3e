package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the consultation screens: an AppCompatActivity, so they have the support action bar
 * and fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
