/*
 * Wraps shared endpoints (verification codes, likes, comments, visits, news, banners, goods
 * messages and customer service) as one-call methods over the ApiManager singleton. Each method
 * picks a builder (form POST, JSON POST or GET), fills in its parameters, tags the request with
 * the constructor's context and hands the response to the supplied callback, which does the
 * parsing. Numeric arguments are sent as decimal strings.
 */
package info.evdedor.newsdk;

import android.content.Context;

import com.google.gson.Gson;

import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.Banner;
import info.evdedor.newsdk.models.CommentModel;
import info.evdedor.newsdk.models.LikeModel;
import info.evdedor.newsdk.models.NewsModel;
import info.evdedor.newsdk.models.Service;

import okhttp3.MediaType;

/**
 * Common api
 */
public class CommonApi {

    private ApiManager apiManager;

    private Context context;

    /**
     * The context serves only as the request tag; URLs and headers come from the singleton, which
     * must already be initialized.
     */
    public CommonApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    public void sendVerifyCode(String mobile, NoDataCallback callback) {
        apiManager.post(ApiRoutes.VERIFICATION_SEND_CODE)
                .addParams("Mobile", mobile)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void createLike(int id, int likeType, NoDataCallback noDataCallback) {
        apiManager.post(ApiRoutes.COMMON_CREATE_LIKE)
                .addParams("LikeObjectId", String.valueOf(id))
                .addParams("LikeObjectType", String.valueOf(likeType))
                .tag(context)
                .build()
                .execute(noDataCallback);
    }

    public void deleteLike(int likeObjectId, int likeObjectType, NoDataCallback deleteLikeCallback) {
        apiManager.post(ApiRoutes.COMMON_DEL_LIKE)
                .addParams("LikeObjectId", String.valueOf(likeObjectId))
                .addParams("LikeObjectType", String.valueOf(likeObjectType))
                .tag(context)
                .build()
                .execute(deleteLikeCallback);
    }

    public void createComment(int objectId, int commentType, String content, NoDataCallback createCommentCallBack) {
        apiManager.post(ApiRoutes.COMMON_CREATE_COMMENT)
                .addParams("CommentObjectId", String.valueOf(objectId))
                .addParams("CommentObjectType", String.valueOf(commentType))
                .addParams("CommentContent", content)
                .tag(context)
                .build()
                .execute(createCommentCallBack);
    }

    /**
     * Argument order differs from the query order: objectId, orderBy, objectType, index, pageSize
     * map to commentObjectId, orderBy, commentObjectType, pageIndex, pageSize.
     */
    public void getCommentList(int objectId, String orderBy, int objectType, int index, int pageSize, PageDataCallback<CommentModel> callback) {
        apiManager.get(ApiRoutes.COMMON_COMMENT_LIST)
                .addParams("commentObjectId", String.valueOf(objectId))
                .addParams("commentObjectType", String.valueOf(objectType))
                .addParams("orderBy", orderBy)
                .addParams("pageIndex", String.valueOf(index))
                .addParams("pageSize", String.valueOf(pageSize))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sends a JSON body instead of form fields; Gson uses the model's field names as keys, so
     * GoodsId 5 and Content "hi" become {"GoodsId":5,"Content":"hi"}.
     */
    public void leaveMessage(int GoodsId, String Content, NoDataCallback callback) {
        GoodsCommentModel model = new GoodsCommentModel();
        model.Content = Content;
        model.GoodsId = GoodsId;
        apiManager.postString(ApiRoutes.GOODS_LEAVE_MESSAGE)
                .content(new Gson().toJson(model))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Field names must stay as they are, since they are the JSON keys the server receives.
     */
    private class GoodsCommentModel {
        int GoodsId;

        String Content;
    }

    /**
     * For objectId 7, type 1, page 0, size 20 the path becomes
     * "Common/LikeList?likeObjectId=7&likeObjectType=1&pageIndex=0&pageSize=20", then gets
     * apiServer prepended.
     */
    public void getLikeList(int objectId, int objectType, int pageIndex, int pageSize, PageDataCallback<LikeModel> callback) {
        apiManager.post(ApiRoutes.COMMON_LIKE_LIST
                + "?likeObjectId=" + String.valueOf(objectId)
                + "&likeObjectType=" + String.valueOf(objectType)
                + "&pageIndex=" + String.valueOf(pageIndex)
                + "&pageSize=" + String.valueOf(pageSize))
                .tag(context)
                .build()
                .execute(callback);
    }

    public void createVisit(int objectId, int objectType, NoDataCallback noDataCallback) {
        apiManager.post(ApiRoutes.COMMON_CREATE_VISIT)
                .addParams("VisitObjectId", String.valueOf(objectId))
                .addParams("VisitObjectType", String.valueOf(objectType))
                .tag(context)
                .build()
                .execute(noDataCallback);
    }

    /**
     * pageSize comes before index in the signature, the reverse of getCommentList.
     */
    public void getNewsList(int pageSize, int index, int newsType, PageDataCallback<NewsModel> callback) {
        apiManager.get(ApiRoutes.NEWS_LIST)
                .addParams("pageIndex", String.valueOf(index))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("newsType", String.valueOf(newsType))
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getBannerList(ListDataCallback<Banner> listDataCallback) {
        apiManager.get(ApiRoutes.COMMON_BANNER_LIST)
                .tag(context)
                .build()
                .execute(listDataCallback);
    }

    /**
     * The route starts with "/", so it is joined to apiServer with no separator added.
     */
    public void getCustomerService(SingleDataCallback<Service> callback) {
        apiManager.get(ApiRoutes.SERVICE_ACCOUNT)
                .tag(context)
                .build()
                .execute(callback);
    }
}
