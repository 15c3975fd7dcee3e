package app.experiments;

/** An experiment update that cannot be made: the SDK is missing, or an experiment map is wrong. */
public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
