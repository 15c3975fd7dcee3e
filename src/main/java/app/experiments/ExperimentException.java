package app.experiments;

/** An update that cannot be made. */
public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
