package util;

/**
 * The helper a screen hands its task (task.helper); the tasks of the inspection-company search do
 * their calls through Z0.DialogHelper and read nothing from it.
 */
public class TestFlightHelper {

    /** The one helper (PesquisaPontosActivity reads it when it opens). */
    public static final TestFlightHelper instance = new TestFlightHelper();
}
