/*
 * Wraps one public Info string, read and written directly.
 */
package info.evdedor.newsdk.models;

public class LatestTradeInfo extends BaseModel {
    public String Info;
}
