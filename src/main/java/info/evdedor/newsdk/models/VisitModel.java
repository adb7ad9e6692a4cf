/*
 * Describes one visit record: its own id, a summary id, the visitor's numeric id and nickname, and
 * the visit time. Each field has a getter and setter that pass the value through.
 */
package info.evdedor.newsdk.models;

public class VisitModel extends BaseModel{
    private int VisitId;
    private int VisitSummaryId;
    private int VisitMan;
    private String VisitManNickName;
    /**
     * Kept as a String, so a Date adapter registered with Gson never touches it; any parsing of
     * the time is left to the caller.
     */
    private String VisitTime;

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getVisitSummaryId() {
        return VisitSummaryId;
    }

    public void setVisitSummaryId(int visitSummaryId) {
        VisitSummaryId = visitSummaryId;
    }

    public int getVisitMan() {
        return VisitMan;
    }

    public void setVisitMan(int visitMan) {
        VisitMan = visitMan;
    }

    public String getVisitManNickName() {
        return VisitManNickName;
    }

    public void setVisitManNickName(String visitManNickName) {
        VisitManNickName = visitManNickName;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = visitTime;
    }
}
