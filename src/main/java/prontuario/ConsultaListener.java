package prontuario;

import K2.TabSelectedEvent;

/**
 * A screen that a certificate validation can ask to show another of its tabs.
 */
public interface ConsultaListener {

    void onTabSelected(TabSelectedEvent event);
}
