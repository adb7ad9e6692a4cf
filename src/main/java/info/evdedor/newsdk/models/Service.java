/*
 * Pairs an int Id with a Name string; no logic.
 */
package info.evdedor.newsdk.models;

public class Service extends BaseModel {
    public int Id;
    public String Name;
}
