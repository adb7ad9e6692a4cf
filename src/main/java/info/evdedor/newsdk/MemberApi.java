/*
 * Groups the member account calls: registration, password reset, verification codes, profile
 * changes, friends and followers, contact matching, the cover image and the delivery address book.
 * Each method builds one request from the shared ApiManager and passes the caller's callback to
 * execute. Arguments are sent in one of three ways: as form or query parameters, as a JSON body
 * serialized with Gson, or written straight into the URL. Address saving relies on the private
 * encode helper to URL-encode each value before it is joined into the query string.
 */
package info.evdedor.newsdk;

import android.content.Context;

import com.google.gson.Gson;

import info.evdedor.newsdk.callbacks.ListDataCallback;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.callbacks.PageDataCallback;
import info.evdedor.newsdk.callbacks.SingleDataCallback;
import info.evdedor.newsdk.callbacks.StringDataCallback;
import info.evdedor.newsdk.models.Address;
import info.evdedor.newsdk.models.ContactModel;
import info.evdedor.newsdk.models.CoverModel;
import info.evdedor.newsdk.models.FollowModel;
import info.evdedor.newsdk.models.Register;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class MemberApi {
    private ApiManager apiManager;
    private Context context;

    public MemberApi(Context context){
        this.context = context;
        apiManager = ApiManager.getInstance();
    }

    /**
     * 注册
     */
    public void register(String userName, String password, String nickName, String verifyCode, final SingleDataCallback<Register> callback){
        // All four registration values are sent as form fields exactly as given.
        apiManager.post("Member/Register")
                .addParams("UserName", userName)
                .addParams("Password",password)
                .addParams("NickName", nickName)
                .addParams("VerifyCode",verifyCode)
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 修改密码
     */
    public void changePwd(String userName, String pwd, String verifyCode, final NoDataCallback callback){
        // userName goes in the Mobile field and pwd in the NewPwd field.
        apiManager.post("Member/ForgetPwd")
                .addParams("Mobile", userName)
                .addParams("NewPwd", pwd)
                .addParams("VerifyCode", verifyCode)
                .build()
                .execute(callback);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String userName,final NoDataCallback callback){
        apiManager.post("verification/SendCode")
                .addParams("Mobile",userName)
                .tag(context).build()
                .execute(callback);
    }
    /**
     * Both attachment arguments are forwarded unchanged as the AddAttachments and
     * DeleteAttachments form fields.
     */
    public void changeLogo(String addAttachments, String deleteAttachments, final NoDataCallback callback) {
        apiManager.post("Member/changeLogo")
                .addParams("AddAttachments", addAttachments)
                .addParams("DeleteAttachments", deleteAttachments)
                .tag(context).build()
                .execute(callback);
    }
    public void updateBirthday(String date,final NoDataCallback callback){
        // The date string is sent unchanged as Birthday, and no format is checked here.
        apiManager.post("Member/ChangeBirthday")
                .addParams("Birthday", date)
                .tag(context).build()
                .execute(callback);
    }

    public void addFriend(long friendId,final NoDataCallback callback){
        // friendId is sent twice, in the query string and again as a form field. A friendId of 42
        // therefore yields Member/AddFriend?friendId=42 plus the form field friendId=42.
        apiManager.post("Member/AddFriend"+"?friendId="+String.valueOf(friendId))
                .addParams("friendId", String.valueOf(friendId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取朋友列表
     */
    public void getFriendList(final ListDataCallback<ContactModel> callback){
        apiManager.get("Member/GetFriendList")
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 获取朋友详细信息
     */
    public void getFriendInfo(String mobile,final ListDataCallback<ContactModel> callback){
        apiManager.get("Member/GetFriendInfo")
                .addParams("mobile", mobile)
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 删除朋友
     */
    public void delFriend(int memberId,final NoDataCallback callback){
        // The member id travels in the query string under the name followToId, with no form body
        // fields.
        apiManager.post("Member/DelFriend?followToId="+ String.valueOf(memberId))
                .tag(context).build()
                .execute(callback);
    }

    /**
     * Returns the result through a StringDataCallback rather than a typed model callback.
     */
    public void getAttendQrCodeInfo(final StringDataCallback stringCallBack) {
        apiManager.post("Member/MySignInQrCode")
                .tag(context).build()
                .execute(stringCallBack);
    }

    public void getFollowedList(int status,final ListDataCallback<FollowModel> callback){
        // Status 0 requests the plain friend list, the same endpoint as getFriendList. Any other
        // value, positive or negative, requests the mutual friend list.
        if(status==0){
            apiManager.get("Member/GetFriendList")
                    .tag(context).build()
                    .execute(callback);
        }else{
            apiManager.get("Member/GetMutualFriendList")
                    .tag(context).build()
                    .execute(callback);
        }

    }

    public void getFansList(final ListDataCallback<FollowModel> callback){
        apiManager.get("Member/GetFansList")
                .tag(context).build()
                .execute(callback);
    }

    /**
     * 根据手机号匹配朋友
     */
    public void matchFriends(List<String> numberList,final ListDataCallback<FollowModel> callback){
        // The phone numbers are wrapped in an object, so the body is {"UserNames":[...]} rather
        // than a bare JSON array.
        MatchFriendInputModel matchModel = new MatchFriendInputModel();
        matchModel.UserNames = numberList;
        apiManager.postString("Member/MatchFriends")
                .content(new Gson().toJson(matchModel))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 修改封面
     */
    public void changeCover(CoverModel model,final NoDataCallback callback){
        // The CoverModel is serialized directly, so its own field names decide the JSON keys.
        apiManager.postString("Member/ChangeWallpaper")
                .content(new Gson().toJson(model))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获得地址列表
     */
    public void getAddressList(int pageIndex,int pageSize,final PageDataCallback<Address> callback){
        apiManager.get("/Member/AddressList")
                .addParams("pageIndex",String.valueOf(pageIndex))
                .addParams("pageSize",String.valueOf(pageSize))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(int addressId,final NoDataCallback callback){
        // The address id is sent both in the query string and as a form field, as in addFriend.
        apiManager.post("/Member/DeleteAddress?addressId="+String.valueOf(addressId))
                .addParams("addressId",String.valueOf(addressId))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 保存地址
     */
    public void saveAddress(Address model,final SingleDataCallback<Address> callback){
        // Every address field is URL-encoded into the query string. A value that is null becomes
        // the text "null".
        apiManager.post("/Member/SaveAddress?addressId="+String.valueOf(model.getId())+
                "&province="+encode(model.getProvince())+
                "&city="+encode(model.getCity())+
                "&district="+encode(model.getDistrict())+
                "&street="+encode(model.getStreet())+
                "&contact="+encode(model.getContact())+
                "&contactPhone="+encode(model.getContactPhone())+
                "&isDefault="+String.valueOf(model.isDefault()))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获得默认地址
     */
    public void getDefaultAddress(final SingleDataCallback<Address> callback){
        // Here the request is tagged with the callback object rather than the Context.
        apiManager.get("/Member/DefaultAddress")
                .tag(callback)
                .build()
                .execute(callback);
    }

    /**
     * Request body for matchFriends. The list starts empty, but matchFriends replaces it with the
     * caller's list before serialization.
     */
    private class MatchFriendInputModel{
        List<String> UserNames = new ArrayList<>();
    }

    /**
     * One query value, URL-encoded as UTF-8.
     */
    private static String encode(String value) {
        // UTF-8 is always supported by the platform, so the checked exception is rethrown
        // unchecked. A space becomes "+", so "Main St" is sent as "Main+St".
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
