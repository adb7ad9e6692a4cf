/*
 * A location entry with a parent id and a sequence; its text form, from toString, is its Name.
 */
package info.evdedor.newsdk.models;

public class LocoModel extends BaseModel {
    public int Total;
    public int Id;
    public String Name;
    public int ParentId;
    public int Sequence;
    public String Key;

    public LocoModel() {
        Name = "";
    }

    public LocoModel(String name) {
        Name = name;
    }

    /**
     * Returns 0 for the entry named 全部地点 and Total otherwise, so a place with Total 4 hashes to 4.
     */
    @Override
    public int hashCode() {
        if ("全部地点".equals(Name)) {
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
