package app.report;

/**
 * Handed to the native layer at init; it carries no members.
 */
public class ErrorMessageSetter {
}
