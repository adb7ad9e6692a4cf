/*
 * Wraps a single Keyword string behind a plain getter and setter.
 */
package info.evdedor.newsdk.models;

public class HotKeyModel extends BaseModel {
    private String Keyword;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
