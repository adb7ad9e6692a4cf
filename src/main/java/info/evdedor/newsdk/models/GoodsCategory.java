/*
 * A goods category entry whose text form, from toString, is its Name.
 */
package info.evdedor.newsdk.models;

public class GoodsCategory extends BaseModel {
    public int Id;

    public String Name;

    public String Key;

    public String Icon;

    public int Total;

    public GoodsCategory() {
        Name = "";
    }

    public GoodsCategory(String name) {
        Name = name;
    }

    /**
     * Yields 0 for the entry named 全部分类 and Total for any other, so two categories that both have
     * Total 5 share hash 5.
     */
    @Override
    public int hashCode() {
        if ("全部分类".equals(Name)) {
            return 0;
        } else {
            return Total;
        }
    }

    @Override
    public String toString() {
        return Name;
    }
}
