package app.lib.core.report;

/**
 * Receives operation events: their type, a tag, the community and the source.
 */
public interface EventReporter {
    void report(int eventType, String tag, String community, String source);
}
