package support;

/** One entry of the support data; the dashboard keeps only the count, so it has no fields. */
public final class SupportItem {
}
