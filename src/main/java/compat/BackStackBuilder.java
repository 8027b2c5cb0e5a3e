package compat;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;

/**
 * androidx's TaskStackBuilder as the older notification code uses it: the intents of the back
 * stack in an open list, the last one the screen a tap opens.
 */
public class BackStackBuilder {

    public final Context sourceContext;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public BackStackBuilder(Context sourceContext) {
        this.sourceContext = sourceContext;
    }

    /** Adds the parents the manifest names for the activity (parentActivityName), outermost first. */
    public BackStackBuilder addParentStack(ComponentName sourceActivityName) {
        TaskStackBuilder pais = TaskStackBuilder.create(sourceContext).addParentStack(sourceActivityName);
        for (int i = 0; i < pais.getIntentCount(); i++) {
            intents.add(pais.editIntentAt(i));
        }
        return this;
    }

    public PendingIntent createPendingIntent() {
        TaskStackBuilder pilha = TaskStackBuilder.create(sourceContext);
        for (Intent intent : intents) {
            pilha.addNextIntent(intent);
        }
        return pilha.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
