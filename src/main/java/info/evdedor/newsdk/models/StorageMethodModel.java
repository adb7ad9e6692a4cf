/*
 * Wraps one Storage string, read and written directly.
 */
package info.evdedor.newsdk.models;

public class StorageMethodModel extends BaseModel {
    public String Storage;
}
