package info.evdedor.newsdk;

/**
 * API url
 */
public class ApiRoutes {

    /**
     * Used by CommonApi.createLike as a form POST with LikeObjectId and LikeObjectType.
     */
    public static final String COMMON_CREATE_LIKE = "Common/CreateLike";

    /**
     * Takes the same two form fields as the create route, via CommonApi.deleteLike.
     */
    public static final String COMMON_DEL_LIKE = "Common/DeleteLike";

    public static final String COMMON_CREATE_COMMENT = "Common/CreateComment";

    /**
     * Fetched with GET by CommonApi.getCommentList, so its paging params go in the query string.
     */
    public static final String COMMON_COMMENT_LIST = "Common/CommentList";

    /**
     * CommonApi.getLikeList POSTs here with its params appended by hand as a query string, not as
     * form fields.
     */
    public static final String COMMON_LIKE_LIST = "Common/LikeList";

    /**
     * Used by CommonApi.createVisit with VisitObjectId and VisitObjectType form fields.
     */
    public static final String COMMON_CREATE_VISIT = "Common/CreateVisit";

    public static final String ACCOUNT_REGISTER = "Member/Register";

    public static final String MEMBER_GET_FRIEND_INFO = "Member/GetFriendInfo";

    public static final String MEMBER_GET_MEMBER_INFO = "Member/MemberInfo";

    public static final String MEMBER_MEMBER_PROFILE = "Member/MemberProfile";

    public static final String MEMBER_GET_FOLLOWED_LIST = "Member/GetFriendList";

    public static final String MEMBER_GET_MUTUAL_FOLLOWED_LIST = "Member/GetMutualFriendList";

    public static final String MEMBER_MATCH_PHONE_FRIENDS = "Member/MatchFriends";

    public static final String MEMBER_CHANGE_PWD = "Member/ForgetPwd";

    /**
     * Ends with "followToId=" so the id is concatenated straight after it, e.g. 42 gives
     * "Member/DelFriend?followToId=42".
     */
    public static final String MEMBER_DEL_FRIEND = "Member/DelFriend?followToId=";

    public static final String MEMBER_ADD_FRIEND = "Member/AddFriend";

    public static final String MEMBER_GET_FOLLOWING_LIST = "Member/GetFansList";

    public static final String MEMBER_SIGN_IN_QR = "Member/MySignInQrCode";

    public static final String COURSE_ATTEND_LIST = "Member/MySigninData";

    public static final String MEMBER_CHANGE_NICK_NAME = "Member/ChangeNickName";

    public static final String MEMBER_CHANGE_SEX = "Member/ChangeSex";

    public static final String MEMBER_CHANGE_BIRTHDAY = "Member/ChangeBirthday";

    public static final String MEMBER_CHANGE_SIGNATURE = "Member/ChangeSignature";

    public static final String MEMBER_CHANGE_COVER = "Member/ChangeWallpaper";

    public static final String DYNAMIC_NEW = "dynamic/dynamicList";

    /**
     * Fetched by CommonApi.getNewsList with pageIndex, pageSize and newsType query params.
     */
    public static final String NEWS_LIST = "New/NewList2";

    public static final String DYNAMIC_CREATE_DYNAMIC = "dynamic/CreateDynamic";

    /**
     * Fetched by CommonApi.getBannerList with no params.
     */
    public static final String COMMON_BANNER_LIST = "Banner/list";

    public static final String VENUE_GET_LIST = "WorkShop/workshopList";

    public static final String COURSE_BOOKING_COURSE = "Course/BookingCourse";

    public static final String COURSE_CHECK_IN_COURSE = "Course/CheckInCourse";

    /**
     * First step of AttachmentApi's upload: its response supplies the key, token and upload URL
     * that uploadFile uses.
     */
    public static final String ATTACHMENT_CREATE_KEY = "NewUploader/CreateKey";

    public static final String RONG_TOKEN = "Rong/Token";

    public static final String BANNER_USER_COVER = "Banner/wallpapers";

    public static final String COURSE_GET_MY_CARDS = "Course/GetMyCards";

    public static final String MEMBER_CHANGE_LOGO = "Member/changeLogo";

    /**
     * Used by CommonApi.sendVerifyCode with a single Mobile form field.
     */
    public static final String VERIFICATION_SEND_CODE = "verification/SendCode";

    public static final String COURSE_GET_CAN_BOOKING_COURSE = "Course/GetBookingClassRecords";

    public static final String COURSE_GET_STUDENT_CARDS = "Course/GetStudentCards";

    public static final String COURSE_CANCEL_BOOKING = "Course/CancelBooking";

    public static final String GOODS_GET_GOODS = "Goods/GetGoods";

    public static final String GET_MY_ORDER_LIST = "Goods/GetMyOrderList";

    public static final String GET_ORDER = "Goods/GetOrder";

    public static final String GOODS_GOODS_PAGE = "Goods/GoodsPage";

    public static final String CREATE_ORDER = "Goods/CreateOrder";

    public static final String MEMBER_GET_BINDS_STUDENTS = "Member/GetBindStudents";

    public static final String GOODS_GET_GOODS_BY_TAG = "Goods/GetGoodsByTag";

    /**
     * Case is kept as written, e.g. the lowercase "dynamic" segment, since fixUrl does no
     * normalising.
     */
    public static final String DEL_DYNAMIC = "dynamic/delDynamic";

    // 获取商品列表
    static final String GOODS_PAGE = "/Good/GetGoodList";

    // 获取子分类
    static final String GOODS_SUB_CATEGORY = "/Good/GetSubCategories";

    // 热门关键词获取接口
    static final String GOODS_SEARCH_HOT_KEY = "/Good/GetHotKeywords";

    // 分类查询接口
    static final String GOODS_CATEGORY_LIST = "/Good/GoodCategoryList";

    // 商品储藏方法
    static final String GOODS_GET_STORE_METHOD = "/Good/GetStorageMethods";

    // 热门分类查询接口
    static final String GOODS_HOT_CATEGORY = "/Good/HotCategoryList";

    // 商品详情
    static final String GOODS_DETAIL = "/Good/GoodDetail";

    // 获取地址列表
    static final String MEMBER_ADDRESS_LIST = "/Member/AddressList";

    // 获取默认地址
    static final String MEMBER_ADDRESS_DEFAULT = "/Member/DefaultAddress";

    // 删除地址
    static final String MEMBER_ADDRESS_DELETE = "/Member/DeleteAddress?addressId=";

    // 保存地址
    static final String MEMBER_ADDRESS_SAVE = "/Member/SaveAddress?";

    // 获取订单列表
    static final String MEMBER_ORDERS = "/Order/MemberOrderList";

    // 获取订单详情
    static final String ORDER_DETAIL = "/Order/Order";

    // 计算运费
    static final String ORDER_CALCULATE_SHIPMENT_PRICE = "/Order/CalcShipmentPrice";

    // 最近完成的交易记录
    static final String LATEST_TRADE_INFO = "/Order/RecentCompleteOrders";

    // 创建订单
    static final String ORDER_CREATE = "Order/CreateOrder";

    // 客服帐号
    static final String SERVICE_ACCOUNT = "/CustomerService/CustomerServiceAccount";

    // 订单状态更新
    static final String UPDATE_ORDER = "/Order/UpdateOrder";

    // 评价商家
    static final String EVALUATE_SHOP = "/Order/EvaluateShop";

    // 买家确认收货
    static final String ORDER_MEMBER_CONFIRM = "/Order/MemberConfirm";

    // 创建凭证
    static final String ORDER_CREATE_CREDENTIAL = "Order/CreateCredential";

    // 评价买家
    static final String EVALUATE_CUSTOMER = "/Order/EvaluateCustomer";

    // 取消订单
    static final String CANCEL_ORDER = "/Order/CancelOrder";

    // 商品留言
    static final String GOODS_LEAVE_MESSAGE = "/Good/Comment";

    // 商品评论列表
    static final String GOODS_COMMENTS = "/Good/CommentList";
}
