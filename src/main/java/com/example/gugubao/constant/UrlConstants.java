/*
 * Builds each server address the app calls as a compile-time string. Nearly every endpoint is
 * HOSTS, the https origin, followed by a path, mostly of the form /v1/Resource.Action;
 * GUGUBAO_BRAND and PICTRUE_HOST instead name another host over plain http. Since every field is a
 * constant expression, javac copies its value into each class that reads it, so after editing a
 * host those classes must be recompiled too.
 */
package com.example.gugubao.constant;

/**
 * All fields are static final Strings with no state or methods, so nothing here can change at run
 * time.
 */
public class UrlConstants {
    /**
     * HOST and HOSTS name the same host over http and https; paths are joined to HOSTS with plain
     * +, so each must begin with a slash or the address runs together.
     */
    public static final String HOST = "http://wap.mall.example";
    /**
     * Every endpoint built on HOSTS moves with it, so switching the origin is a one-line change
     * followed by a rebuild of its readers.
     */
    public static final String HOSTS = "https://wap.mall.example";
    /**
     * For example Main is HOSTS followed by /v1/AppPage.Home, a complete address with no query
     * string.
     */
    public static final String Main = HOSTS + "/v1/AppPage.Home";
    //获取顶部tab 的id 和 name 接口
    public static final String TYPE_ClASS = HOSTS + "/v1/AppPage.ProductCate";
    /**
     * Shares the /v1/AppPage prefix with Main, TYPE_ClASS and ORDER_DETAIL, so a rename of that
     * resource on the server touches all four.
     */
    public static final String PRODUCT_DETAILS = HOSTS + "/v1/AppPage.ProductDetail";
    //价格接口
    public static final String PRIMECOST = HOSTS + "/v1/GzOptions.GzStyleBrandPriceRangeList";
    //新旧程度
    public static final String NEWOLD = HOSTS + "/v1/GzOptions.GzWearDegreeList";
    //顾库包品牌
    public static final String GUGUBAO_BRAND = "http://img.mall.example/program/GzBrandJson.js";
    //图片服务器
    public static final String PICTRUE_HOST = "http://img.mall.example";
    //热门搜索
    public static final String Hot_SEARCH = HOSTS + "/v1/product.HotSearch";
    //可以回收的类型(单件)
    public static final String DAN_COLTHES_TYEP = HOSTS + "/v1/GzOptions.GzStyleList";
    //可以回收的类型(多件)
    public static final String DUO_COLTHES_TYEP = HOSTS + "/v1/GzOptions.GzPackageStyleList";
    //计算单包回收估值
    public static final String CALCULATE_VALUE_DAN = HOSTS + "/v2/GuzhiResult.Guzhi";
    //计算组包回收估值
    public static final String CALCULATE_VALUE_TWO = HOSTS + "/v1/GuzhiResult.PackageGuzhi";
    //产品搜索页面
    public static final String SEARCH = HOSTS + "/v1/Product";
    //订单详情
    public static final String ORDER_DETAIL = HOSTS + "/v1/AppPage.OrderDetail";
    //微信支付
    public static final String WEICHAT_PAY = HOSTS + "/v1/Order.GetWxpayModel";
    /**
     * Sits beside WEICHAT_PAY under /v1/Order; the balance route is BALANCE_PAY, the one
     * BalancePay.pay posts its map to.
     */
    public static final String AliPay = HOSTS + "/v1/Order.AppAlipayPay";
    //购物车
    public static final String ShOPPING_CAR = HOSTS + "/v1/ShoppingCart";
    //登录.获取验证码
    public static final String GET_VERIFICATION_CODE = HOSTS + "/v1/CrmCustomer.SendVerifyCode";
    //登录 注册
    public static final String LOGIN_REGISTER = HOSTS + "/v1/CrmCustomer.LoginOrRegister";

    //添加货品到购物车
    public static final String ADD_SHOPPING_CAR = HOSTS + "/v1/ShoppingCart";

    //自动登录
    public static final String AUTO_LOGIN = HOSTS + "/v1/CrmCustomer.TokenLogining";

    /**
     * ADDRESS_LIST and ADDRESS_UPDATA hold the identical string, as do ShOPPING_CAR and
     * ADD_SHOPPING_CAR; they are separate constants, so editing one leaves its twin unchanged.
     */
    public static final String ADDRESS_LIST = HOSTS + "/v1/AddressBook";

    /**
     * Not every path follows /v1/Resource.Action: CALCULATE_VALUE_DAN is under /v2, UPLOAD_IMAAGE
     * ends in .ashx, LOOK_EXPRESS, LOOK_ORDER_EXPRESS and RETURN_GOODS use slash-separated paths
     * with no version, and WeiXinLogin writes /V1 in capitals.
     */
    public static final String ADDRESS_UPDATA = HOSTS + "/v1/AddressBook";

    /**
     * Uses the UseAddUpdate action rather than the bare /v1/AddressBook path shared by
     * ADDRESS_LIST and ADDRESS_UPDATA.
     */
    public static final String ADD_ADDRESS = HOSTS + "/v1/AddressBook.UseAddUpdate";

    //退出登录
    public static final String EXIT_LOGIN = HOSTS + "/v1/CrmCustomer.Logout";

    //获取个人信息
    public static final String GET_CUSTOMER = HOSTS + "/v1/CrmCustomer.GetCustomerInfo";

    //删除收货地址
    public static final String DELETER_ADDRESS = HOSTS + "/v1/AddressBook.DeleteBook";
    //设置默认收货地址
    public static final String SET_DEFULT_ADDRESS = HOSTS + "/v1/AddressBook.SetDefault";

    //购物车删除货品
    public static final String DELETE_GOODS_SHOPPING = HOSTS + "/v1/ShoppingCart.DeleteCart";

    //收藏或者取消收藏
    public static final String ADD_LOVE = HOSTS + "/v1/FavoriteProduct.FavoriteOpt";

    //设置提现密码
    public static final String SETTING_PAY_PSW = HOSTS + "/v1/CrmCustomer.SetWithdrawPwd";

    //重置提现密码
    public static final String RESET_PAY_PSW = HOSTS + "/v1/CrmCustomer.ResetWithdrawPwd";

    //获取密保问题
    public static final String GET_PSW_QUESTION = HOSTS + "/v1/CrmCustomer.GetWithdrawQuestions";

    //保存密保问题答案
    public static final String PROTOCOL_ANSWER = HOSTS + "/v1/CrmCustomer.SetQuestionAnswer";

    //我的宝箱
    public static final String MY_CHEST = HOSTS + "/v1/GuzhiResult";

    //删除我的宝箱
    public static final String MY_CHRST_DELETER = HOSTS + "/v1/GuzhiResult.DelItems";

    //上传图片
    public static final String UPLOAD_IMAAGE = HOSTS + "/KEditorUploadHandler.ashx";

    //我的宝箱 提货
    public static final String COMMIT_PICK = HOSTS + "/v1/Activity.JoinActivity";

    //我的换货记录
    public static final String EXCHANGE_RECORD = HOSTS + "/v1/JoinedActivity";

    //查看物流
    public static final String LOOK_EXPRESS = HOSTS + "/JoinedActivity/DeliveryView";

    //查看订单物流
    public static final String LOOK_ORDER_EXPRESS = HOSTS + "/JoinedActivity/DeliveryDetailView";

    //修改手机号码
    public static final String UPDATE_PHONENUMBER = HOSTS + "/v1/CrmCustomer.ChangeCellPhone";

    //验证答案
    public static final String CHECKOUT_PSW_QUESTION = HOSTS + "/v1/CrmCustomer.QuestionAnswerValidate";

    //修改提现密码
    public static final String CHECKOUT_VERIFICATION_CODE = HOSTS + "/v1/CrmCustomer.ChangeWithdrawPwd";

    //填写物流单号
    public static final String COMMIT_EXPRESS_CODE = HOSTS + "/v1/Activity.WriteExpress";

    //取消物流
    public static final String CANCEL_EXPRESS = HOSTS + "/v1/Delivery.CancelDelivery";

    //获取入会费订单号
    public static final String BECOME_MEMBER_ORDER = HOSTS + "/v1/CrmCustomer.GetEntryFeeOrderNo";

    //余额支付
    public static final String BALANCE_PAY = HOSTS + "/v1/Order.PaySo";

    //我的合伙人列表
    public static final String MYPARTNER = HOSTS + "/v1/CrmCustomer.MyTeam";

    //合伙人统计列表
    public static final String MYPARTNER_DETAIL = HOSTS + "/v1/Balance.ListProxy";

    //团长中心上面的数字统计
    public static final String GET_AGENCY_PERSONAL = HOSTS + "/v1/guide.Statistics";

    //确认收货
    public static final String COMFIRM_GOODS = HOSTS + "/v1/Order.CheckReceive";

    //取消订单
    public static final String CANCEL_ORDER = HOSTS + "/v1/Order.Cancel";
    //退货
    public static final String RETURN_GOODS = HOSTS + "/customer/Refund/add";
    //删除订单
    public static final String DELETE_ORDER = HOSTS + "/v1/Order.Delete";

    //申请成为团长
    public static final String BECOME_AGENCY = HOSTS + "/v1/CrmCustomer.MyProxy";

    //购物车结算
    public static final String SHOPPING_JIESUAN = HOSTS + "/v1/Order.CalcSos";

    //申请成为合伙人的订单支付第一、第二年的费用
    public static final String GET_MEMBER_MONEY = HOSTS + "/v1/CrmCustomer.GetNeedEntryFeeList";

    //获取推荐二维码页面
    public static final String GET_THINKCHANGE = HOSTS + "/v1/CrmCustomer.GetQrcodePage";

    //提现
    public static final String WITHDRAW = HOSTS + "/v1/Withdraw";
    //获取我的珍物列表
    public static final String MY_TREASURE = HOSTS + "/v1/Balance.ListCashable";
    //我的订单
    public static final String MY_ORDER = HOSTS + "/v1/Order";
    //我的珍物对珍物的备注
    public static final String COMMIT_PRODUCTREMARK = HOSTS + "/v1/ProductRemark.AddJson";
    //我的珍物备注图片
    public static final String MY_PRODUCTREMARK = HOSTS + "/v1/ProductRemark";

    //微信登陆
    public static final String WeiXinLogin = HOSTS+"/V1/CrmCustomer.WeiXinLogin";
}
