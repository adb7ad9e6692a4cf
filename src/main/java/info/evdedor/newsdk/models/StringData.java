/*
 * Pairs a Data string with a Value string; no base class.
 */
package info.evdedor.newsdk.models;

public class StringData {
    public String Data;
    public String Value;
}
