/*
 * Holds the HTTP and WebSocket addresses of the appointment backend as string constants, built
 * once when the class is first initialized. Four mutable base strings come from ApiUrls.server,
 * which is handed an absolute URL and a relative path for each. Most endpoint constants are
 * TEST_NAME with a fixed path appended, and a second group of .php endpoints hangs off URL_PREFIX.
 * Java runs static initializers in text order, and the endpoint fields are final, so each endpoint
 * keeps the base value it saw during initialization even if a base field is reassigned later.
 */
package com.telvavio.yuyueba;

import app.api.ApiUrls;

/**
 * Declares only static fields, so callers read each address as UrlPath.NAME without creating an
 * object.
 */
public class UrlPath {
    public static String TEST_WEBSOCKET_PATH = ApiUrls.server("ws://www.appoint-demo.example:8080/appointment/websocket", "/old/appointment/websocket").replaceFirst("^http", "ws");
    /**
     * Base for most endpoints below. It is not final, but every final field that concatenates it
     * copies its value during class initialization, so assigning TEST_NAME afterwards does not
     * change those endpoints. It must stay declared above its users, because Java rejects reading
     * a static field by simple name in an initializer before its declaration.
     */
    public static String TEST_NAME = ApiUrls.server("http://www.appoint-demo.example/appointment/", "/old/appointment/");
    /**
     * Separate base for the appointment API; NEW_PUBLISH_URL is the only field here built from it.
     */
    public static String HOST_NAME = ApiUrls.server("http://203.0.113.10:8085/appointment/", "/old/appointment/");
    /**
     * Both candidates end in a slash, so a file path appended to this base should not begin with
     * one.
     */
    public static String IMAGE_HOST_NAME = ApiUrls.server("http://images.appoint-demo.example/", "/stub/files/");
    public static final String DELETE_SERVICE_IN_SET = TEST_NAME+"appointment/deleteAppointmentOfPublish";
    public static final String CLASSIFY_URL = TEST_NAME+"classify/queryAllClassify";
    public static final String UP_DATE_PASSWORD_URL = TEST_NAME+"user/updateUserPassword";
    /**
     * Uses the same publish/publishUpload path as NEW_PUBLISH_URL_TEST but on HOST_NAME, so the
     * two constants can resolve to different servers.
     */
    public static final String NEW_PUBLISH_URL = HOST_NAME+"publish/publishUpload";
    public static final String NEW_PUBLISH_URL_TEST = TEST_NAME+"publish/publishUpload";
    public static final String NEW_ADD_WEBURL_TEST = TEST_NAME+"web/addWeb";
    public static final String New_GET_WEBURL_LIST = TEST_NAME+"web/queryAllWeb";
    public static final String NEW_ADD_CAMERA_TEST = TEST_NAME+"webcam/addWebcam";
    public static final String New_GET_CAMERA_LIST = TEST_NAME+"webcam/queryAllWebcam";
    /**
     * QINIU_SERVICE further down points at appointment/appointmentUploadQiniu, a separate path
     * from this one.
     */
    public static final String NEW_ADD_SERVICE = TEST_NAME+"appointment/appointmentUpload";
    public static final String NEW_PUBLISH_DETAIL = TEST_NAME+"publish/getNewPublishDetail";
    public static final String NEW_SERVICE_DETAIL = TEST_NAME+"appointment/getAppointmentDetail";
    public static final String NEW_YUYUE_DETAIL = TEST_NAME+"time/queryAllTimeAfterNow";
    public static final String ADD_YUYUE = TEST_NAME+"order/makeAnAppointment";
    public static final String NEW_PUBLISH_DATA = TEST_NAME+"publish/getHomePageList";
    public static final String UPDATE_USER_NAME = TEST_NAME+"user/updateUserNiceName";
    public static final String MY_YUYUE_LIST = TEST_NAME+"order/getUserAllOrder";
    public static final String MY_PUBLISH_LIST = TEST_NAME+"publish/getPublishOfManage";
    public static final String MY_ORDER_LIST = TEST_NAME+"publish/getPublishAndOrderOfManage";
    public static final String MY_SERVICE_LIST = TEST_NAME+"publish/getPublishAndAppointmentOfManage";
    public static final String DELETE_CAMERA = TEST_NAME+"webcam/deleteWebcam";
    public static final String DELETE_WEB = TEST_NAME+"web/deleteWeb";
    public static final String UPDATE_WEB = TEST_NAME+"web/updateWeb";
    public static final String GET_ALL_SERCICE = TEST_NAME+"appointment/queryAppointmentLibrariesByUserId";
    /**
     * UPDATE_CAMERA, DELETE_CAMERA and NEW_ADD_CAMERA_TEST all sit under the webcam/ path,
     * mirroring the web/ trio for web addresses.
     */
    public static final String UPDATE_CAMERA = TEST_NAME+"webcam/updateWebcam";
    public static final String START_SERVICE = TEST_NAME+"order/progressAnAppointment";
    public static final String DELETE_ORDER = TEST_NAME+"order/deleteOrder";
    public static final String FINISH_SERVICE = TEST_NAME+"order/finishAnAppointment";
    public static final String ALL_DERAIL_TIME = TEST_NAME+"time/queryAllTime";
    public static final String TIME_SERVICE_DETAIL = TEST_NAME+"order/getOrderDetailByTimeId";
    public static final String CLOSE_SERVICE = TEST_NAME+"appointment/soldOutAppointment";
    public static final String OPEN_SERVICE = TEST_NAME+"appointment/restartAppointment";
    public static final String CLOSE_ALL_SERVICE = TEST_NAME+"appointment/soldOutAllAppointment";
    public static final String OPEN_ALL_SERVICE = TEST_NAME+"appointment/restartAllAppointment";
    public static final String EVALUATE_APPOINTMENT = TEST_NAME+"order/evaluateAnAppointment";
    public static final String SET_POSTION = TEST_NAME+"publish/updateLivePublishAddress";
    /**
     * QINIU_UPDATE_IMAGE below targets user/updateUserHeadImageQiniu, a different path from this
     * one.
     */
    public static final String UPDATE_HEADIAMGE = TEST_NAME+"user/updateUserHeadImage";
    public static final String GET_USER_MESSAGE = TEST_NAME+"user/userDetailInfo";
    public static final String UPDATA_PUBLISH_STATUS = TEST_NAME+"publish/updatePublishStatus";
    public static final String NEW_MY_COLLECT = TEST_NAME+"publish/getPublishOfCollect";
    public static final String UPDATE_SERVICE_CONTENT = TEST_NAME+"appointment/updateAppointment";
    /**
     * DELETE_SERVICE removes from appointment/deleteAppointmentLibrary, while
     * DELETE_SERVICE_IN_SET above uses appointment/deleteAppointmentOfPublish. The two are
     * separate endpoints.
     */
    public static final String DELETE_SERVICE = TEST_NAME+"appointment/deleteAppointmentLibrary";
    //新增的时间段
    public static final String ADD_TIME = TEST_NAME+"time/createTime";
    //取消预约
    public static final String CANEL_ORDER = TEST_NAME+"order/cancelAnAppointment";
    /**
     * SUBMIT_MESSAGE posts to suggestion/suggestionUpload; QINIU_FEED_BACK below uses
     * suggestion/suggestionUploadQiniu.
     */
    public static final String SUBMIT_MESSAGE = TEST_NAME+"suggestion/suggestionUpload";
    //取消收藏
    public static final String NEW_CANEL_COLLECT = TEST_NAME+"publish/cancelPublishCollect";
    //取消关注
    public static final String NEW_CANEL_CONCERN = TEST_NAME+"publish/cancelPublishConcern";
    /**
     * Login and the two third-party user endpoints share the user/ path under TEST_NAME.
     * REGISTER_ACCOUNT further down uses user/userRegisterWithCode rather than the
     * user/userRegister of NEW_THIRD_REGISTER.
     */
    public static final String NEW_LOGIN = TEST_NAME+"user/userLogin";
    public static final String NEW_THIRD_LOGIN = TEST_NAME+"user/userThirdCodeLogin";
    public static final String NEW_THIRD_REGISTER = TEST_NAME+"user/userRegister";
    //给服务添加时间段(一天的)
    public static final String ADD_SERVICE_TIME = TEST_NAME+"appointment/createDateAllTime";
    //编辑更新直播
    public static final String NEW_UPDATE_PUBLISH_URL_TEST = TEST_NAME+"publish/updatePublish ";
    //删除草稿箱
    public static final String DELTETE_DRAFTS = TEST_NAME+"publish/deletePublishOfDrafts";
    //获取存储的地址信息
    public static final String GET_POSITION = TEST_NAME+"destination/queryAllDestination";
    //添加地址
    public static final String NEW_ADD_POSITION = TEST_NAME+"destination/addDestination";
    //修改手机号
    public static final String NEW_UPDATE_PHONE = TEST_NAME+"user/updateUserPhoneNum";
    //更新时间段
    public static final String NEW_UPDATE_TIME = TEST_NAME+"time/updateTimeStatus";
    //增加关注
    public static final String NEW_ADD_CONCERN = TEST_NAME+"publish/addPublishConcern";
    //添加收藏
    public static final String NEW_ADD_COLLECT = TEST_NAME+"publish/addPublishCollect";
    //取消收藏
    public static final String DELETE_COLLECT = TEST_NAME+"publish/cancelPublishCollect";
    //获取订单详情
    public static final String GET_ORDER_DETAIL = TEST_NAME+"order/getOrderDetailByOrderId";
    //绑定邀请码
    public static final String BIND_INVITER = TEST_NAME+"user/updateUserCode";
    //获取上传图片的七牛应用Token
    public static final String GET_TOKEN =  TEST_NAME+"qiniu/getQiniuUploadToken";
    //更新用户头像
    public static final String QINIU_UPDATE_IMAGE = TEST_NAME+"user/updateUserHeadImageQiniu";
    //七牛版本的反馈上传
    public static final String QINIU_FEED_BACK = TEST_NAME+"suggestion/suggestionUploadQiniu";
    //七牛版本的发布直播
    public static final String QINIU_PUBLISH = TEST_NAME+"publish/publishUploadQiniu";
    //七牛整个更新直播
    public static final String QINIU_UPDATE_PUBLISH = TEST_NAME+"publish/updatePublishQiniu";
    //七牛版本的添加服务
    public static final String QINIU_SERVICE = TEST_NAME+"appointment/appointmentUploadQiniu";
    //七牛更新服务
    public static final String QINIU_UPDATE_SERVICE = TEST_NAME+"appointment/updateAppointmentQiniu";
    //获取更新信息
    public static final String  GET_UADATE_MESSAGE= TEST_NAME+"notice/queryNotice";
    //新的绑定资源
    public static final String ADD_RESOURCE = TEST_NAME+"resource/addResource";
    //删除服务被占用的资源
    public static final String DELETE_RESOURCE = TEST_NAME+"resource/deleteResource";
    //获取增添服务预约的使用资源
    public static final String GET_RESOURCE = TEST_NAME+"resource/getResourceOfAppointment";
    //根据预约模板id获取预约码
    public static final String GET_COUNT_MODEL_DETAIL = TEST_NAME+"appointment/getAppointmentLibraryDetail";
    //获取预约页面资源检测
    public static final String GET_RESOURCE_USER = TEST_NAME+"resource/getCanUseResourceOfAppointment";
    //更改资源状态(启用禁用)
    public static final String  CHANGE_RESOURCE_STATUS = TEST_NAME+"resource/changeResourceStatus";
    //通过资源id获取预约列表
    public static final String  GET_ORDER_BY_RESOURCE_ID = TEST_NAME+"order/getOrderListByResourceId";
    //通过用户id获取绑定资源的信息
    public static final String  GET_RESOURCE_BY_ID = TEST_NAME+"resource/getResourceOfUser";
    //更新资源信息
    public static final String UPDATE_RESOURCE = TEST_NAME+"resource/updateResource";
    //获取自己的图片库信息
    public static final String  GET_MY_PHOTO_LIST = TEST_NAME+"imageLibrary/queryAllImageOfUser";
    //上传多张图片
    public static final String  UPLOAD_PHOTOS_LIST = TEST_NAME+"imageLibrary/addManyImageLibrary";
    //删除图片
    public static final String  DELETE_PHOTOS_LIST = TEST_NAME+"imageLibrary/deleteImageLibrary";
    //添加标题
    public static final String  ADD_TITLE = TEST_NAME+"publishTitlesLibrary/addPublishTitlesLibrary";
    //更新标题内容
    public static final String  CHANGE_TITLE = TEST_NAME+"publishTitlesLibrary/updatePublishTitlesLibrary";
    //获取用户所有的标题
    public static final String GET_USER_TITLE = TEST_NAME+"publishTitlesLibrary/queryAllPublishTitlesLibraryOfUser";
    //删除标题
    public static final String  DELETE_TITLE = TEST_NAME+"publishTitlesLibrary/deletePublishTitlesLibrary";
    //添加联系人
    public static final String  ADD_CONTACT = TEST_NAME+"contactLibrary/addContactLibrary";
    //添加多个联系人
    public static final String ADD_MANY_CONTACT = TEST_NAME+"contactLibrary/addManyContactLibrary";
    //获取用户的联系人
    public static final String GET_USER_CONTACT = TEST_NAME+"contactLibrary/queryAllContactOfUser";
    //编辑联系人
    public static final String CHANGE_CONTACT = TEST_NAME+"contactLibrary/updateContactLibrary";
    //获取自己的直播详情库
    public static final String GET_MY_DETAILS_LIST = TEST_NAME+"publishDetailsLibrary/queryAllPublishDetailsLibraryOfUser";
    //添加直播详情库
    public static final String ADD_MY_DETAILS_LIST = TEST_NAME+"publishDetailsLibrary/addPublishDetailsLibrary";
    //删除直播详情库
    public static final String DELETE_MY_DETAILS_LIST = TEST_NAME+"publishDetailsLibrary/deletePublishDetailsLibrary";
    //更新直播详情库
    public static final String UPDATE_MY_DETAILS_LIST = TEST_NAME+"publishDetailsLibrary/updatePublishDetailsLibrary";
    //获取用户地址列表
    public static final String GET_MY_ADDRESS_LIST = TEST_NAME+"destination/queryAllDestination";
    //添加用户的地址列表
    public static final String ADD_MY_ADDRESS = TEST_NAME+"destination/addDestination";
    //删除用户地址列表
    public static final String DELETE_MY_ADDRESS = TEST_NAME+"destination/deleteDestination";
    //发送短信验证码
    public static final String SEND_MESSAGE_CODE = TEST_NAME+"sms/sendSMS";
    //注册账号
    public static final String REGISTER_ACCOUNT = TEST_NAME+"user/userRegisterWithCode";
    //忘记密码修改密码
    public static final String FROGET_AND_CHANGE_PASSWORD = TEST_NAME+"user/updateUserPasswordWithCode";
    //修改手机号
    public static final String CHANGE_PHONENUM = TEST_NAME+"user/updateUserPhoneNumWithCode";
    //获取app活动
    public static final String GET_WELCOME_ACTIVITY = TEST_NAME+"activity/getAvailableActivity";
    //举报直播间
    public static final String REPORT_PUBLISH_DETAIL = TEST_NAME+"report/addReport";
    //创建预约码
    public static final String CREATED_COUNT_MODEL = TEST_NAME+"appointment/appointmentLibraryUpload";
    //编辑预约码
    public static final String UPDATE_SERVICE_LIBRARY = TEST_NAME+"appointment/updateAppointmentLibrary";
    //获取首页广播消息
    public static final String CHECK_NOTICE_HOME = TEST_NAME+"notice/queryActivityNotice";

    /**
     * Base for the .php endpoints. Unlike TEST_NAME it is final, and both of its candidates end in
     * "/", so the paths below append directly.
     */
    public static final  String URL_PREFIX = ApiUrls.server("http://www.appoint-demo.example/appointdemo/", "/appointdemo/");

    /**
     * UP_PUBLISH resolves to publish/add.php under URL_PREFIX, which is a different base from the
     * publish/ endpoints built on TEST_NAME above.
     */
    public static final  String UP_PUBLISH = URL_PREFIX + "publish/add.php";

    /**
     * UNCHANGE_LOCATION_URL and CHANGE_LOCATION_URL are two separate publish scripts, list3000.php
     * and searchWithUserId.php, and SEARCH_URL below is a third.
     */
    public static final  String UNCHANGE_LOCATION_URL = URL_PREFIX + "publish/list3000.php";
    public static final  String CHANGE_LOCATION_URL = URL_PREFIX + "publish/searchWithUserId.php";

    public static final  String SEARCH_URL = URL_PREFIX + "publish/search.php";

    public static final  String GET_IMAGE_PREFIX = ApiUrls.server("http://www.appoint-demo.example/appointdemo", "/appointdemo");

    /**
     * LOGIN_URL and USER_REGISTER_URL address user/login.php and user/add.php on URL_PREFIX, apart
     * from NEW_LOGIN and REGISTER_ACCOUNT on TEST_NAME.
     */
    public static final  String LOGIN_URL = URL_PREFIX + "user/login.php";

    public static final  String USER_REGISTER_URL = URL_PREFIX + "user/add.php";

    /**
     * UPLOAD_AUDIO and UPLOAD_IMAGE differ only in the script name under upload/.
     */
    public static final  String UPLOAD_AUDIO = URL_PREFIX + "upload/audio.php";

    public static final  String UPLOAD_IMAGE = URL_PREFIX + "upload/img.php";

    public static final  String GET_DETAIL_URL = URL_PREFIX + "publish/detail.php";

    /**
     * Resolves to user/query.php, the same address as GET_USER_DETAIL_URL below, so the two names
     * are interchangeable.
     */
    public static final  String USER_MESSAGE = URL_PREFIX + "user/query.php";

    public static final  String MY_PUBLISH_URL = URL_PREFIX + "publish/myPublish.php";

    /**
     * MY_PUBLISH_STATUS_URL is publish/updateStatus.php on URL_PREFIX; UPDATA_PUBLISH_STATUS above
     * is the TEST_NAME endpoint publish/updatePublishStatus.
     */
    public static final  String MY_PUBLISH_STATUS_URL = URL_PREFIX + "publish/updateStatus.php";


    /**
     * ORDER_URL adds through order/add.php on URL_PREFIX, separate from ADD_YUYUE on TEST_NAME.
     */
    public static final  String ORDER_URL = URL_PREFIX + "order/add.php";

    /**
     * The collecting/ scripts form one set on URL_PREFIX: query.php lists, queryResult.php is read
     * by IS_COLLECT, add.php adds and delete.php deletes.
     */
    public static final  String GET_COLLECT_URL = URL_PREFIX + "collecting/query.php";
    public static final  String DELETE_COLLECT_URL = URL_PREFIX + "collecting/delete.php";
    /**
     * Resolves to collecting/delete.php, exactly like DELETE_COLLECT_URL, so changing one name's
     * path leaves the other unchanged.
     */
    public static final  String CANAL_COLLECT = URL_PREFIX + "collecting/delete.php";
    public static final  String IS_COLLECT = URL_PREFIX + "collecting/queryResult.php";
    /**
     * Resolves to collecting/add.php under URL_PREFIX; NEW_ADD_COLLECT above targets
     * publish/addPublishCollect under TEST_NAME instead.
     */
    public static final  String ADD_COLLECT = URL_PREFIX + "collecting/add.php";

    /**
     * The concern/ scripts repeat the collecting/ layout of add.php, delete.php and
     * queryResult.php.
     */
    public static final  String ADD_CONCERN_URL = URL_PREFIX + "concern/add.php";
    public static final  String CANCEL_CONCERN_URL = URL_PREFIX + "concern/delete.php";
    public static final  String IS_CONCERN_URL = URL_PREFIX + "concern/queryResult.php";
    /**
     * UPDATE_PUBLISH is publish/update.php on URL_PREFIX, separate from the TEST_NAME publish
     * update endpoints.
     */
    public static final  String UPDATE_PUBLISH = URL_PREFIX + "publish/update.php";
    public static final  String GET_USER_DETAIL_URL = URL_PREFIX + "user/query.php";

    /**
     * The three resource/ queries share URL_PREFIX and differ only in the final script name:
     * queryDate.php, queryTime.php and queryResource.php.
     */
    public static final  String RESOURCES_ORDER_QUERY_DATE_URL =  URL_PREFIX + "resource/queryDate.php";
    public static final  String RESOURCES_ORDER_QUERY_TIME_URL =  URL_PREFIX + "resource/queryTime.php";
    public static final  String RESOURCES_ORDER_QUERY_RES_URL =  URL_PREFIX + "resource/queryResource.php";

    /**
     * Counterparts under time/ of the first two resource/ queries above, using the same
     * queryDate.php and queryTime.php script names.
     */
    public static final  String TIME_ORDER_QUERY_DATE_URL =  URL_PREFIX + "time/queryDate.php";
    public static final  String TIME_ORDER_QUERY_TIME_URL =  URL_PREFIX + "time/queryTime.php";
}
