package info.evdedor.newsdk.utilities;

/**
 * The date deserializer the results use by default: the server's "/Date(ms+zone)/" strings, parsed
 * by TimeZoneDateDeserializer.
 */
public class DateDeserializer extends TimeZoneDateDeserializer {
}
