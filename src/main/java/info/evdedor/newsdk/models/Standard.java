/*
 * Ties a named entry to a CategoryId; Sort is a String.
 */
package info.evdedor.newsdk.models;

public class Standard extends BaseModel {
    public int Id;
    public int CategoryId;
    public String Name;
    public String Sort;
}
