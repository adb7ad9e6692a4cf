/*
 * Wraps the course booking endpoints and the member sign-in history. Each method builds one
 * request from the shared ApiManager instance, tags it with the Context given to the constructor,
 * and passes the given callback to execute. Booking, check-in and cancellation post the same
 * ClassRecordId and CourseId pair as form parameters. The bookable course list is a GET with the
 * workshop id as a query parameter.
 */
package info.evdedor.newsdk;

import android.content.Context;

import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.CourseBooked;
import info.evdedor.newsdk.models.SignIn;

public class CourseApi {
    private ApiManager apiManager;
    /**
     * Used only as the request tag for every call made through this object.
     */
    private Context context;
    public CourseApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }
    /**
     * 获取可预约的课程
     */
    public void getCanBookCourse(int workShopId, final ListDataCallback<CourseBooked> callback) {
        // Ids are turned into strings with String.valueOf, so a workShopId of 5 is sent as
        // workShopId=5.
        apiManager.get("Course/GetBookingClassRecords")
                .addParams("workShopId", String.valueOf(workShopId))
                .tag(context).build()
                .execute(callback);
    }

    public void bookingCourse(int classRecordId, int courseId, final SingleDataCallback callback) {
        apiManager.post("Course/BookingCourse")
                .addParams("ClassRecordId", String.valueOf(classRecordId))
                .addParams("CourseId", String.valueOf(courseId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * Uses the same parameters as bookingCourse and cancelBooking.
     */
    public void checkIn(int classRecordId, int courseId, final SingleDataCallback callback) {
        apiManager.post("Course/CheckInCourse")
                .addParams("ClassRecordId", String.valueOf(classRecordId))
                .addParams("CourseId", String.valueOf(courseId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 取消预约课程
     */
    public void cancelBooking(int classRecordId, int courseId, final SingleDataCallback<String> callback) {
        apiManager.post("Course/CancelBooking")
                .addParams("ClassRecordId", String.valueOf(classRecordId))
                .addParams("CourseId", String.valueOf(courseId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 加载签到数据
     */
    public void loadSignInData(int pageIndex, int pageSize, final PageDataCallback<SignIn> callback) {
        // Paging goes into the URL itself rather than through addParams. For example, pageIndex 1
        // and pageSize 20 post to Member/MySigninData?pageIndex=1&pageSize=20 with no form fields.
        apiManager.post("Member/MySigninData" + String.format("?pageIndex=%s&pageSize=%s",
                String.valueOf(pageIndex),
                String.valueOf(pageSize)))
                .tag(context).build()
                .execute(callback);
    }
}
