/*
 * Covers goods browsing, categories, search hints, comments, order creation, payment credentials
 * and order lookup. Simple lookups build GET or form POST requests through the shared ApiManager.
 * The paged searches and order creation instead fill one of the private parameter classes at the
 * bottom of the file, serialize it with Gson and post it as a JSON body with the utf-8 media type.
 * Every request is tagged with the Context passed to the constructor, and results arrive only
 * through the callback given to each method. Two path families are used: paths under Goods/ and
 * paths under /Good/.
 */
package info.evdedor.newsdk;

import android.content.Context;

import com.google.gson.Gson;

import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.callbacks.PayCredentialCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.CreateOrder;
import info.evdedor.newsdk.models.CreateOrderModel;
import info.evdedor.newsdk.models.GoodsCategory;
import info.evdedor.newsdk.models.GoodsCommentModel;
import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.models.GoodsModel;
import info.evdedor.newsdk.models.GoodsPage;
import info.evdedor.newsdk.models.HotKeyModel;
import info.evdedor.newsdk.models.MyOrder;
import info.evdedor.newsdk.models.OrderInfo;
import info.evdedor.newsdk.models.StorageMethodModel;

import okhttp3.MediaType;

public class GoodsApi {
    private ApiManager apiManager;
    private Context context;
    public GoodsApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    /**
     * 获取商品分页列表
     */
    public void getGoodsPage(int pageIndex,int pageSize,PageDataCallback<GoodsPage> callback){
        // Only the two paging numbers are sent. Gson names the JSON keys after the fields, so
        // pageIndex 2 and pageSize 10 become {"PageIndex":2,"PageSize":10}.
        GoodsPageParam goodsPageParam = new GoodsPageParam();
        goodsPageParam.PageIndex = pageIndex;
        goodsPageParam.PageSize = pageSize;
        apiManager.postString("Goods/GoodsPage")
                .content(new Gson().toJson(goodsPageParam))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取商品分页列表
     */
    public void getGoodsPage(String keyword,String categoryId,String storage,String shopId,boolean isHot,
                             String sort,int market,int pageIndex,int pageSize,final PageDataCallback<GoodsModel> callback){
        // Market 3 is the one case that leaves out market, isHot and sort, so those three
        // arguments are ignored for it. Any other market value sends all nine query parameters.
        if(market==3){
            apiManager.get("/Good/GetGoodList")
                    .addParams("pageIndex", String.valueOf(pageIndex))
                    .addParams("pageSize", String.valueOf(pageSize))
                    .addParams("keyword", keyword)
                    .addParams("shopId", shopId)
                    .addParams("storage", storage)
                    .addParams("categoryId", categoryId)
                    .tag(context).build()
                    .execute(callback);
        }else{
            apiManager.get("/Good/GetGoodList")
                    .addParams("pageIndex", String.valueOf(pageIndex))
                    .addParams("pageSize", String.valueOf(pageSize))
                    .addParams("keyword", keyword)
                    .addParams("shopId", shopId)
                    .addParams("storage", storage)
                    .addParams("categoryId", categoryId)
                    .addParams("market", String.valueOf(market))
                    .addParams("isHot", String.valueOf(isHot))
                    .addParams("sort", sort)
                    .tag(context).build()
                    .execute(callback);
        }

    }


    public void getGoodsCategoryList(int parentId,final ListDataCallback<GoodsCategory> callback){
        apiManager.get("/Good/GoodCategoryList")
                .addParams("parentId", String.valueOf(parentId))
                .tag(context).build()
                .execute(callback);
    }
    /**
     * The hot-category, storage-method, hot-keyword and sub-category lookups take no parameters.
     * They differ only in path and in the model type of their callbacks.
     */
    public void getHotCategory(final ListDataCallback<GoodsCategory> callback){
        apiManager.get("/Good/HotCategoryList")
                .tag(context).build()
                .execute(callback);
    }

    public void getStoreMethods(final ListDataCallback<StorageMethodModel> callback){
        apiManager.get("/Good/GetStorageMethods")
                .tag(context).build()
                .execute(callback);
    }

    public void getHotSearchKeys(final ListDataCallback<HotKeyModel> callback){
        apiManager.get("/Good/GetHotKeywords")
                .tag(context).build()
                .execute(callback);
    }
    public void getAllSubCategory(final ListDataCallback<GoodsCategory> callback){
        apiManager.get("/Good/GetSubCategories")
                .tag(context).build()
                .execute(callback);
    }
    /**
     * 获取商品分页列表 场馆关联
     */
    public void getGoodsPageAssociateVenue(int workShopId,String name,int goodsCategory,String tagType,String tagName,String orderBy,
                                           double longitude,double latitude,int pageIndex,int pageSize,final PageDataCallback<GoodsPage> callback){
        // GoodsCategory is an Integer field but receives an int here, so it is always present in
        // the JSON. String fields left null, such as a null name or tagType, are omitted under
        // Gson's default settings.
        GoodsSearchByVenueParam param = new GoodsSearchByVenueParam();
            param.WorkShopId = workShopId;
            param.Name = name;
            param.GoodsCategory = goodsCategory;
            param.TagType = tagType;
            param.TagName = tagName;
            param.OrderBy = orderBy;
            param.Latitude = latitude;
            param.Longitude = longitude;
            param.PageIndex = pageIndex;
            param.PageSize = pageSize;
        // Posts to the same Goods/GoodsPage endpoint as the two-argument getGoodsPage, but adds
        // the venue, tag, ordering and location filters to the body.
        apiManager.postString("Goods/GoodsPage")
                .content(new Gson().toJson(param))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 通过类型获取商品
     */
    public void getGoodsByTag(int goodsId,int goodsCount,final ListDataCallback<GoodsPage> callback) {
        // goodsCount is sent under the query name num.
        apiManager.get("Goods/GetGoodsByTag")
                .addParams("goodsId", String.valueOf(goodsId))
                .addParams("num", String.valueOf(goodsCount))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 创建订单
     */
    public void createOrder(String payMethod,String buyMan,int goodsId,int buyNumber,double basicPrice,
                                    double totalPrice,boolean isPay,final SingleDataCallback<CreateOrder> callback){
        // Builds the JSON body for Goods/CreateOrder. buyNumber is stored as a string, so 3 is
        // serialized as "3", while the prices stay JSON numbers.
        CreateOrderParam params = new CreateOrderParam();
        params.PayMethod = payMethod;
        params.BasicPrice = basicPrice;
        params.BuyMan = buyMan;
        params.GoodsId = goodsId;
        params.TotalPrice = totalPrice;
        params.Number = String.valueOf(buyNumber);
        params.IsPay = isPay;
        apiManager.postString("Goods/CreateOrder")
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    public void createOrder(int goodsId,int number,int tradeMethod,String contact,String contactPhone,String contactCity,String remark,
                            final SingleDataCallback<CreateOrderModel> callback){
        // This overload posts to Order/CreateOrder instead. It carries delivery contact details
        // and a trade method rather than prices, and remark is stored under the Remarks key.
        CreateMallOrderParam order = new CreateMallOrderParam();
        order.GoodsId = goodsId;
        order.Remarks = remark;
        order.Number = String.valueOf(number);
        order.TradeMethods = tradeMethod;
        order.Contact = contact;
        order.ContactCity = contactCity;
        order.ContactPhone = contactPhone;

        apiManager.postString("Order/CreateOrder")
                .content(new Gson().toJson(order))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取支付凭证
     */
    public void createCredential(int orderId, String onlinePayMethod, PayCredentialCallback callback){
        // Form POST that pairs an order id with an online payment method string. The result goes
        // to the PayCredentialCallback rather than to one of the generic data callbacks.
        apiManager.post("Order/CreateCredential")
                .addParams("OrderId", String.valueOf(orderId))
                .addParams("OnlinePayMethod", onlinePayMethod)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取支付详情
     */
    public void getOrder(int orderId, final SingleDataCallback<OrderInfo> callback){
        apiManager.get("Goods/GetOrder")
                .addParams("orderId", String.valueOf(orderId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取商品详情
     */
    public void getCourseDetail(int goodsId, final SingleDataCallback<GoodsDetailModel> callback){
        // The goods id is appended to the path as a query string instead of through addParams, so
        // goodsId 7 requests Goods/GetGoods?goodsId=7.
        apiManager.get("Goods/GetGoods"+ "?goodsId="+String.valueOf(goodsId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取订单列表
     */
    public void getMyOrderList(long memberId, final ListDataCallback<MyOrder> callback){
        apiManager.get("Goods/GetMyOrderList")
                .addParams("memberId", String.valueOf(memberId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取商品评论
     */
    public void getGoodsComments(int goodsId,final ListDataCallback<GoodsCommentModel> callback){
        // Uses the /Good/ path family, like getGoodsDetail below, rather than the Goods/ paths
        // used by getCourseDetail.
        apiManager.get("/Good/CommentList")
                .addParams("goodsId", String.valueOf(goodsId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(int id,final SingleDataCallback<GoodsModel> callback){
        apiManager.get("/Good/GoodDetail")
                .addParams("id", String.valueOf(id))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * JSON body for Order/CreateOrder. The field names are the JSON keys, so renaming a field
     * changes what the server receives.
     */
    private class CreateMallOrderParam{
        int GoodsId;
        String Number;
        int TradeMethods;
        String Contact,ContactPhone,ContactCity,Remarks;
    }

    /**
     * JSON body for the venue-filtered goods page. Each field name becomes a JSON key as written.
     */
    private class GoodsSearchByVenueParam{
        int WorkShopId,PageIndex,PageSize;
        Integer GoodsCategory;
        String Name,TagType,TagName,OrderBy;
        double Latitude,Longitude;
    }
    /**
     * JSON body for Goods/CreateOrder. IsPay is a Boolean object, but createOrder sets it from a
     * primitive, so it is never null there.
     */
    private class CreateOrderParam {
        String PayMethod;
        double BasicPrice;
        String BuyMan;
        int GoodsId;
        double TotalPrice;
        String Number;
        Boolean IsPay;
    }
    /**
     * JSON body holding only the paging pair for the simple goods page.
     */
    private class GoodsPageParam {
        int PageIndex;
        int PageSize;
    }
}
