/*
 * Integer gender codes as static fields: 1 male, 2 female, 3 unknown.
 */
package info.evdedor.newsdk.models;

public class GenderType extends BaseModel {
    public static int MALE = 1;
    public static int FEMALE = 2;
    public static int UNKNOWN = 3;
}
