/*
 * Handles existing orders: listing and fetching them, cancelling, finishing and confirming them,
 * quoting shipping, and posting ratings. The status-changing calls put the order id into the URL
 * or into a query parameter. The two rating calls fill a private model class and post it as Gson
 * JSON. Every request is tagged with the Context given to the constructor and answers only through
 * its callback.
 */
package info.evdedor.newsdk;

import android.content.Context;

import com.google.gson.Gson;

import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.models.OrderListModel;
import info.evdedor.newsdk.models.ShipmentPrice;

import okhttp3.MediaType;

public class OrderApi {
    private ApiManager apiManager;
    private Context context;
    public OrderApi(Context context) {
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    /**
     * 获取分页订单列表
     */
    public void getMemberOrderList(int status,int pageIndex,int pageSize,final PageDataCallback<OrderListModel> callback){
        // Status 0 means no filter, so no status parameter is sent. Any other value is shifted
        // down by one, so status 1 sends status=0 and status 3 sends status=2.
        if(status==0){
            apiManager.get("/Order/MemberOrderList")
                    .addParams("pageIndex", String.valueOf(pageIndex))
                    .addParams("pageSize", String.valueOf(pageSize))
                    .tag(context).build()
                    .execute(callback);
        }else{
            apiManager.get("/Order/MemberOrderList")
                    .addParams("pageIndex", String.valueOf(pageIndex))
                    .addParams("pageSize", String.valueOf(pageSize))
                    .addParams("status", String.valueOf(status-1))
                    .tag(context).build()
                    .execute(callback);
        }

    }

    /**
     * 获取订单
     */
    public void getOrder(int orderId,final SingleDataCallback<OrderListModel> callback){
        apiManager.get("/Order/Order")
                .addParams("orderId", String.valueOf(orderId))
                .tag(context).build()
                .execute(callback);
    }

    public void cancel(int orderId,final NoDataCallback callback){
        // The order id goes into the query string as id, not as orderId like the other calls.
        apiManager.post("/Order/CancelOrder?id="+String.valueOf(orderId))
                .tag(context).build()
                .execute(callback);
    }

    public void finish(int orderId,final NoDataCallback callback){
        // Finishing an order is sent as a GET with the order id as a query parameter.
        apiManager.get("/Order/UpdateOrder")
                .addParams("orderId", String.valueOf(orderId))
                .tag(context).build()
                .execute(callback);
    }

    public void evaluateShop(int OrderId,double Freshness,double ProductDescription,double ServiceAttitude,
                             String Remark,final NoDataCallback callback){
        // The three ratings and the remark are copied into EvaluateShop, whose field names become
        // the JSON keys.
        EvaluateShop model = new EvaluateShop();
        model.Freshness = Freshness;
        model.OrderId = OrderId;
        model.Remark=Remark;
        model.ProductDescription =ProductDescription;
        model.ServiceAttitude = ServiceAttitude;
        apiManager.postString("/Order/EvaluateShop")
                .content(new Gson().toJson(model))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    public void memberConfirm(int orderId,final NoDataCallback callback){
        // Confirmation is a POST whose only data is the orderId in the URL.
        apiManager.post("/Order/MemberConfirm?orderId="+String.valueOf(orderId))
                .tag(context).build()
                .execute(callback);
    }

    public void calculateShipmentPrice(int number,String city,int goodsId,
                                       final SingleDataCallback<ShipmentPrice> callback){
        // All three values are joined into the URL, with city inserted as given. A city of
        // Beijing, goods 5 and number 2 give
        // /Order/CalcShipmentPrice?goodsId=5&city=Beijing&number=2.
        apiManager.post("/Order/CalcShipmentPrice?goodsId="+String.valueOf(goodsId)+"&city="+city+
                "&number="+String.valueOf(number))
                .tag(context).build()
                .execute(callback);
    }

    public void evaluateCustomer(int OrderId,double Payment,double Punctual,String Remark,final NoDataCallback callback){
        // Same flow as evaluateShop, with payment and punctuality ratings posted to
        // /Order/EvaluateCustomer.
        EvaluateCustomer model = new EvaluateCustomer();
        model.Payment =Payment;
        model.OrderId = OrderId;
        model.Remark=Remark;
        model.Punctual = Punctual;
        apiManager.postString("/Order/EvaluateCustomer")
                .content(new Gson().toJson(model))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * JSON body for evaluateShop. Ratings are doubles, so a rating of 4.5 is kept as 4.5.
     */
    private class EvaluateShop{
        double Freshness,ProductDescription,ServiceAttitude;
        int OrderId;
        String Remark;
    }

    private class EvaluateCustomer{
        double Payment,Punctual;
        int OrderId;
        String Remark;
    }
}
