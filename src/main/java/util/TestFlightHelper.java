package util;

/**
 * The helper a screen hands its task (task.helper); the tasks of the inspection-company search do
 * their calls through Z0.DialogHelper and read nothing from it.
 */
public class TestFlightHelper {
}
