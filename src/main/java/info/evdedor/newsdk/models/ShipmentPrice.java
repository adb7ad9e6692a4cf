/*
 * Pairs a Price amount with an int Type code; no logic.
 */
package info.evdedor.newsdk.models;

public class ShipmentPrice extends BaseModel {
    public double Price;
    public int Type;
}
