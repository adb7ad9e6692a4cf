/*
 * Publishes, lists and deletes user dynamics on the server. Each method converts its arguments to
 * strings and attaches them with addParams to a request from the shared ApiManager. It then tags
 * the request with the constructor's Context and passes the callback to execute. Publishing and
 * deleting are POSTs, and the paged list is a GET.
 */
package info.evdedor.newsdk;

import android.content.Context;

import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.models.DynamicRelease;

public class DynamicApi {
    private ApiManager apiManager;
    private Context context;

    public DynamicApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    /**
     * 发布动态
     */
    public void releaseDynamic(DynamicRelease dynamicRelease, final NoDataCallback callback) {
        // Every field of the DynamicRelease is sent as a separate form parameter. Longitude,
        // latitude, content type and both attachment values are stringified with String.valueOf,
        // while ContentText is passed exactly as returned.
        apiManager.post("dynamic/CreateDynamic")
                .addParams("ContentText", dynamicRelease.getContentText())
                .addParams("Longitude", String.valueOf(dynamicRelease.getLongitude()))
                .addParams("Latitude", String.valueOf(dynamicRelease.getLatitude()))
                .addParams("ContentType", String.valueOf(dynamicRelease.getContentType()))
                .addParams("AddAttachments", String.valueOf(dynamicRelease.getAddAttachments()))
                .addParams("DeleteAttachments", String.valueOf(dynamicRelease.getDeleteAttachments()))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取动态分页数据
     */
    public void getDynamicPage(double longitude, double latitude, boolean isMyself,
                               long publisher, String orderBy,int dynamicType, int pageIndex, int pageSize,
                               final PageDataCallback<DynamicListModel> callBack) {
        // The isMyself flag is sent under the name isMyDynamic as the text true or false. orderBy
        // is the only argument passed on without conversion.
        apiManager.get("dynamic/dynamicList")
                .addParams("longitude", String.valueOf(longitude))
                .addParams("latitude", String.valueOf(latitude))
                .addParams("isMyDynamic", String.valueOf(isMyself))
                .addParams("publisher", String.valueOf(publisher))
                .addParams("orderBy", orderBy)
                .addParams("dynamicType", String.valueOf(dynamicType))
                .addParams("pageIndex", String.valueOf(pageIndex))
                .addParams("pageSize", String.valueOf(pageSize))
                .tag(context).build()
                .execute(callBack);
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(long userId,int dynamicId, final NoDataCallback callback) {
        // The userId argument is sent as the Publisher field alongside the DynamicId.
        apiManager.post("dynamic/delDynamic")
                .addParams("Publisher", String.valueOf(userId))
                .addParams("DynamicId", String.valueOf(dynamicId))
                .tag(context).build()
                .execute(callback);
    }
}
