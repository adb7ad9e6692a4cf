/*
 * Holds one int Type; unlike the BaseModel subclasses here, it extends nothing.
 */
package info.evdedor.newsdk.models;

public class ShopApplyStatus {
	public int Type;
}
