/*
 * Carries one dynamic post: its text, a longitude and latitude pair, an integer content type, and
 * two attachment strings for additions and deletions. Each field is private behind a plain getter
 * and setter that do no checks or conversion.
 */
package info.evdedor.newsdk.models;

public class DynamicRelease extends BaseModel {
    private String ContentText;

    /**
     * Coordinates are primitive doubles, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double Longitude;
    private double Latitude;

    private int ContentType;

    /**
     * Added and deleted attachments are each held as a single string, not as a list.
     */
    private String AddAttachments;
    private String DeleteAttachments;

    public String getContentText() {
        return ContentText;
    }

    public void setContentText(String contentText) {
        ContentText = contentText;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public String getAddAttachments() {
        return AddAttachments;
    }

    public void setAddAttachments(String addAttachments) {
        AddAttachments = addAttachments;
    }

    public String getDeleteAttachments() {
        return DeleteAttachments;
    }

    public void setDeleteAttachments(String deleteAttachments) {
        DeleteAttachments = deleteAttachments;
    }
}
