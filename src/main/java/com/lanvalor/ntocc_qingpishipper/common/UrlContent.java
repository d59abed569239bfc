/*
 * Holds the app's network settings as static fields that any screen can read or change: the server
 * root BASE_URL, fixed login parameters, the session values of the logged-in user, and one full
 * address per server endpoint. refreshUrl builds every endpoint field as BASE_URL plus a fixed
 * path, and the static initializer calls it once when the class loads. The endpoints are stored
 * strings, not computed when used. Code that changes BASE_URL must therefore call refreshUrl
 * afterwards, or requests keep going to the old root. Screens such as PayPwdSettingActivity and
 * TransactionRecordActivity read these fields directly when they send a request.
 */
package com.lanvalor.ntocc_qingpishipper.common;

/**
 * 服务器地址、接口地址和登录后的会话信息
 * 接口地址都由 BASE_URL 拼成（BASE_URL + "/" + 常量名小写，去掉结尾的 _url），
 * 服务器地址可在“关于我们”里修改（保存在 ip_key），改后调用 refreshUrl()
 */
public class UrlContent {

    // 服务器地址，启动时从 ip_key 读取
    public static String BASE_URL = "";
    // 修改服务器地址的开关：false 时“关于我们”连点 logo 5 次可修改
    public static boolean MODIFY_IP_SWITCH = false;

    // 登录参数
    public static String CLIENT_ID = "shipper";
    /**
     * CLIENT_ID, CLIENT_SECRET and DEVICE_ID are fixed literals. Unlike the endpoint fields, they
     * do not depend on BASE_URL, and refreshUrl never reassigns them.
     */
    public static String CLIENT_SECRET = "shipper_secret";
    public static String DEVICE_ID = "android";

    // 会话信息
    public static String TOKEN = "";
    /**
     * The session fields start as empty strings, not null. Code such as
     * WCBaseActivity.setALiasAndTags, which tests USER_CODE with TextUtils.isEmpty, therefore
     * treats a value that was never filled the same as an empty one, and concatenating one never
     * produces the text "null".
     */
    public static String BRANCH_CODE = "";
    public static String DEFAULT_BRANCH_CODE = "";
    public static String USER_CODE = "";
    public static String USER_PHONE = "";
    public static String USER_NAME = "";
    public static String PARTY_TYPE = "";
    public static String STAFF_TYPE = "";
    public static String AUTH_STATUS = "";
    public static String IS_TAX = "";
    public static String SIGN_TYPE = "";
    public static String CHOOSE_MAP = "";
    public static String TEL_PHONE = "";
    public static String ID_EXPIRE = "";
    public static String SALT = "";
    /**
     * SECOND_UPLOAD_DETAIL is the one session field whose starting value is "0" instead of an
     * empty string.
     */
    public static String SECOND_UPLOAD_DETAIL = "0";
    public static String INDEPENDENT_CHECKOUT = "";
    public static String ACCOUNTING = "";
    public static String APPLY_FOR_MONEY = "";
    public static String WITHDRAWAL_APPLICATION = "";

    // 登录、注册、用户信息、实名认证
    public static String LOGIN_URL;
    /**
     * Every endpoint field from here down is null until refreshUrl first runs, which the static
     * initializer does while the class loads. After that, each field holds the BASE_URL that was
     * current at the latest refreshUrl call, followed by its own path.
     */
    public static String REGISTER_URL;
    public static String FORGET_PASSWORD_URL;
    public static String FORGET_UPLOAD_IMAGE_URL;
    public static String GET_VERIFICATION_CODE_URL;
    public static String VERIFICATION_CODE_IMAGE_URL;
    public static String DUPLUCATE_VERIFICATION_URL;
    public static String BRANCH_CODE_URL;
    public static String GET_BRANCH_CODE_URL;
    public static String CHANGE_PASSWORD_URL;
    public static String MODIFY_PHONE_URL;
    public static String MODIFY_INFO_URL;
    public static String USER_INFO_URL;
    public static String LOGOUT_CONDITIONS_URL;
    public static String CONFIRM_LOGOUT_URL;
    public static String CERTIFICATION_URL;
    public static String CERTIFICATION_INFO_URL;
    public static String FIELD_FROM_URL;
    public static String BASIC_OCR_URL;
    public static String AUTHORIZATION_URL;
    public static String ADD_WORKERS_URL;
    public static String PAYEE_URL;

    // 协议等网页
    public static String PRIVACY_PROTOCOL_URL;
    public static String SHIPPER_AGREEMENT_URL;
    public static String TRANSFER_AGREEMENT_URL;
    public static String LOGOUT_AGREEMENT_URL;
    public static String MAP_URL;

    // 首页及其他
    public static String ROTATION_CHART_URL;
    public static String MESSAGE_URL;
    public static String FREIGHT_INDEX_URL;
    public static String CAR_SOURCE_URL;
    public static String DOWNLOAD_APP_URL;
    public static String ABOUT_US_URL;
    public static String FEEDBACK_URL;
    public static String PROBLEM_URL;
    public static String UPLOAD_IMAGE_URL;
    public static String DICT_URL;

    // 发货、货源、承运人
    public static String PLACE_ORDER_URL;
    public static String DEFAULT_SET_ORDER_URL;
    public static String SUPPLY_LIST_URL;
    public static String ADJUST_PRICE_URL;
    public static String PAUSE_ORDER_URL;
    public static String REFRESH_ORDER_URL;
    public static String FINISH_ORDER_URL;
    public static String CANCEL_OFTEN_ORDER_URL;
    public static String GOODS_LIST_URL;
    public static String INDUSTRY_URL;
    public static String UPSTREAM_CUSTOMER_URL;
    public static String COMMON_ROUTE_URL;
    public static String PROVINCES_URL;
    public static String CITES_URL;
    public static String COUNTIES_URL;
    public static String GET_DISTANCE_URL;
    public static String GET_DISTANCE_URL1;
    public static String OCR_URL;
    public static String OCR_TEMPLATE_URL;
    public static String BID_LIST_URL;
    public static String SELECT_CARRIER_URL;
    public static String DRIVER_LIST_ULR;
    public static String VEHICLE_TEAM_URL;
    public static String ADD_VEHICLE_TEAM_URL;
    public static String DELETE_VEHICLE_TEAM_URL;
    public static String ACCEPT_VEHICLE_URL;

    // 运单、发票、合同
    public static String WAYBILL_LIST_URL;
    public static String CANCEL_ORDER_URL;
    public static String TRANSFER_ORDER_URL;
    public static String LOAD_UNLOAD_INFO_URL;
    public static String LOAD_CARGO_URL;
    public static String UNLOAD_CARGO_URL;
    public static String LOAD_CARGO_CONFIRM_URL;
    public static String UNLOADING_CONFIRMATION_URL;
    public static String ACCOUNTING_URL;
    public static String SHIPPING_BILL_ACCOUNTING_URL;
    public static String OTHER_FEE_URL;
    public static String EVALUATION_URL;
    public static String EVALUATION_DETAILS_URL;
    public static String COMPLAINT_URL;
    public static String COMPLAINT_RECORD_URL;
    public static String SATISFY_URL;
    public static String COMMENT_FORM_URL;
    public static String INVOICE_URL;
    public static String INVOICE_INFORMATION_URL;
    public static String INVOICE_INFO_URL;
    public static String INVOICE_REQUEST_URL;
    public static String INSURED_LIST_URL;
    public static String ELECTRONIC_CONTRACT_URL;
    public static String ELEC_SIGN_URL;
    public static String ELEC_SMS_URL;
    public static String SIGN_URL;
    public static String CONSIGNOR_CONTRACT_URL;

    // 预付、申请付款
    public static String APPLY_PAYMENT_URL;
    public static String APPLY_FOR_PAYMENT_URL;
    public static String PAY_SEND_SMS_URL;
    public static String SHIPPER_PREPAID_URL;
    public static String SHIPPER_PREPAID_CONFIRM_URL;
    /**
     * These names, and several in the wallet group below, have no _URL suffix, but refreshUrl
     * still gives them full addresses. Two of them get one-letter paths instead of paths derived
     * from their names.
     */
    public static String GET_VERIFICATION_CODE_SHIPPER_PREPAID;
    public static String GET_PASSWORD_INFO;
    public static String VERIFY_RESULT_URL;
    public static String SET_PWD_RESULT_URL;

    // 钱包、银行卡、提现
    public static String BALANCE_URL;
    public static String ACCOUNT_INFO_URL;
    public static String BANK_CARD_URL;
    public static String DEFAULT_CARD_URL;
    public static String INTO_MONEY_URL;
    public static String OUT_MONEY_URL;
    /**
     * PayPwdSettingActivity appends "?code=" and its "pcode" intent extra to INIT_PASSWORD on
     * every resume to fetch the data it passes to PAFundVerify.
     */
    public static String INIT_PASSWORD;
    public static String MEMBER_WITH_DRAWAL;
    public static String WITH_DRAWAL_VERIFICATION;
    public static String MybankWithdraw;
    public static String IN_PROCESS_STATUS;
    public static String SEARCH_CURRENT_BANK;
    public static String SEARCH_BANK;
    public static String SEARCH_ALL_BANK;
    public static String COMMON_BANK;
    public static String ALL_PROVINCE;
    public static String ALL_CITY;
    public static String UN_BIND_CARD;
    public static String BIND_SMALL_AMOUNT_WITH_CHECK_CORP;
    public static String CHECK_AMOUNT_WITH_CORP;
    public static String CHECK_MSG_CODE_WITH_CORP;
    public static String PAY_WITH_CHECK_CORP;

    // 交易记录
    public static String TRANSACTION_RECORD_URL;

    static {
        // Static initializers run in source order, so this runs after BASE_URL has been set to "".
        // Each endpoint therefore starts as a bare path such as "/login" until BASE_URL is
        // assigned and refreshUrl is called again.
        refreshUrl();
    }

    /**
     * 按 BASE_URL 重新生成所有接口地址
     */
    public static void refreshUrl() {
        // Each line concatenates when refreshUrl is called. For a server root R, LOGIN_URL becomes
        // R + "/login". R must not end in a slash, or every address gets a double slash between R
        // and the path.
        LOGIN_URL = BASE_URL + "/login";
        REGISTER_URL = BASE_URL + "/register";
        FORGET_PASSWORD_URL = BASE_URL + "/forget_password";
        // The two image addresses end in a slash, so whatever a caller appends to them becomes the
        // last path segment without adding its own separator.
        FORGET_UPLOAD_IMAGE_URL = BASE_URL + "/forget_upload_image/"; // 后接上传密钥
        GET_VERIFICATION_CODE_URL = BASE_URL + "/get_verification_code";
        VERIFICATION_CODE_IMAGE_URL = BASE_URL + "/verification_code_image/"; // 后接手机号
        DUPLUCATE_VERIFICATION_URL = BASE_URL + "/duplucate_verification";
        BRANCH_CODE_URL = BASE_URL + "/branch_code";
        GET_BRANCH_CODE_URL = BASE_URL + "/get_branch_code";
        CHANGE_PASSWORD_URL = BASE_URL + "/change_password";
        MODIFY_PHONE_URL = BASE_URL + "/modify_phone";
        MODIFY_INFO_URL = BASE_URL + "/modify_info";
        USER_INFO_URL = BASE_URL + "/user_info";
        LOGOUT_CONDITIONS_URL = BASE_URL + "/logout_conditions";
        CONFIRM_LOGOUT_URL = BASE_URL + "/confirm_logout";
        CERTIFICATION_URL = BASE_URL + "/certification";
        CERTIFICATION_INFO_URL = BASE_URL + "/certification_info";
        FIELD_FROM_URL = BASE_URL + "/field_from";
        BASIC_OCR_URL = BASE_URL + "/basic_ocr";
        AUTHORIZATION_URL = BASE_URL + "/authorization";
        ADD_WORKERS_URL = BASE_URL + "/add_workers";
        PAYEE_URL = BASE_URL + "/payee";

        // The agreement and map pages use the same BASE_URL as the API calls, so changing the
        // server also moves these pages.
        PRIVACY_PROTOCOL_URL = BASE_URL + "/privacy_protocol";
        SHIPPER_AGREEMENT_URL = BASE_URL + "/shipper_agreement";
        TRANSFER_AGREEMENT_URL = BASE_URL + "/transfer_agreement";
        LOGOUT_AGREEMENT_URL = BASE_URL + "/logout_agreement";
        MAP_URL = BASE_URL + "/map";

        ROTATION_CHART_URL = BASE_URL + "/rotation_chart";
        MESSAGE_URL = BASE_URL + "/message";
        FREIGHT_INDEX_URL = BASE_URL + "/freight_index";
        CAR_SOURCE_URL = BASE_URL + "/car_source";
        DOWNLOAD_APP_URL = BASE_URL + "/download_app";
        ABOUT_US_URL = BASE_URL + "/about_us";
        FEEDBACK_URL = BASE_URL + "/feedback";
        PROBLEM_URL = BASE_URL + "/problem";
        UPLOAD_IMAGE_URL = BASE_URL + "/upload_image";
        DICT_URL = BASE_URL + "/dict";

        PLACE_ORDER_URL = BASE_URL + "/place_order";
        DEFAULT_SET_ORDER_URL = BASE_URL + "/default_set_order";
        SUPPLY_LIST_URL = BASE_URL + "/supply_list";
        ADJUST_PRICE_URL = BASE_URL + "/adjust_price";
        PAUSE_ORDER_URL = BASE_URL + "/pause_order";
        REFRESH_ORDER_URL = BASE_URL + "/refresh_order";
        FINISH_ORDER_URL = BASE_URL + "/finish_order";
        CANCEL_OFTEN_ORDER_URL = BASE_URL + "/cancel_often_order";
        GOODS_LIST_URL = BASE_URL + "/goods_list";
        INDUSTRY_URL = BASE_URL + "/industry";
        UPSTREAM_CUSTOMER_URL = BASE_URL + "/upstream_customer";
        COMMON_ROUTE_URL = BASE_URL + "/common_route";
        PROVINCES_URL = BASE_URL + "/provinces";
        CITES_URL = BASE_URL + "/cites";
        COUNTIES_URL = BASE_URL + "/counties";
        GET_DISTANCE_URL = BASE_URL + "/get_distance";
        // GET_DISTANCE_URL1 keeps its "url1" suffix in the path, giving "/get_distance_url1". Its
        // sibling GET_DISTANCE_URL drops the suffix.
        GET_DISTANCE_URL1 = BASE_URL + "/get_distance_url1";
        OCR_URL = BASE_URL + "/ocr";
        OCR_TEMPLATE_URL = BASE_URL + "/ocr_template";
        BID_LIST_URL = BASE_URL + "/bid_list";
        SELECT_CARRIER_URL = BASE_URL + "/select_carrier";
        // DRIVER_LIST_ULR gets the path "/driver_list".
        DRIVER_LIST_ULR = BASE_URL + "/driver_list";
        VEHICLE_TEAM_URL = BASE_URL + "/vehicle_team";
        ADD_VEHICLE_TEAM_URL = BASE_URL + "/add_vehicle_team";
        DELETE_VEHICLE_TEAM_URL = BASE_URL + "/delete_vehicle_team";
        ACCEPT_VEHICLE_URL = BASE_URL + "/accept_vehicle";

        WAYBILL_LIST_URL = BASE_URL + "/waybill_list";
        CANCEL_ORDER_URL = BASE_URL + "/cancel_order";
        TRANSFER_ORDER_URL = BASE_URL + "/transfer_order";
        LOAD_UNLOAD_INFO_URL = BASE_URL + "/load_unload_info";
        LOAD_CARGO_URL = BASE_URL + "/load_cargo";
        UNLOAD_CARGO_URL = BASE_URL + "/unload_cargo";
        LOAD_CARGO_CONFIRM_URL = BASE_URL + "/load_cargo_confirm";
        UNLOADING_CONFIRMATION_URL = BASE_URL + "/unloading_confirmation";
        ACCOUNTING_URL = BASE_URL + "/accounting";
        SHIPPING_BILL_ACCOUNTING_URL = BASE_URL + "/shipping_bill_accounting";
        OTHER_FEE_URL = BASE_URL + "/other_fee";
        EVALUATION_URL = BASE_URL + "/evaluation";
        EVALUATION_DETAILS_URL = BASE_URL + "/evaluation_details";
        COMPLAINT_URL = BASE_URL + "/complaint";
        COMPLAINT_RECORD_URL = BASE_URL + "/complaint_record";
        SATISFY_URL = BASE_URL + "/satisfy";
        COMMENT_FORM_URL = BASE_URL + "/comment_form";
        INVOICE_URL = BASE_URL + "/invoice";
        INVOICE_INFORMATION_URL = BASE_URL + "/invoice_information";
        INVOICE_INFO_URL = BASE_URL + "/invoice_info";
        INVOICE_REQUEST_URL = BASE_URL + "/invoice_request";
        INSURED_LIST_URL = BASE_URL + "/insured_list";
        ELECTRONIC_CONTRACT_URL = BASE_URL + "/electronic_contract";
        ELEC_SIGN_URL = BASE_URL + "/elec_sign";
        ELEC_SMS_URL = BASE_URL + "/elec_sms";
        SIGN_URL = BASE_URL + "/sign/"; // a prefix: the app appends the contract code
        CONSIGNOR_CONTRACT_URL = BASE_URL + "/consignor_contract";

        APPLY_PAYMENT_URL = BASE_URL + "/apply_payment";
        APPLY_FOR_PAYMENT_URL = BASE_URL + "/apply_for_payment";
        PAY_SEND_SMS_URL = BASE_URL + "/pay_send_sms";
        SHIPPER_PREPAID_URL = BASE_URL + "/shipper_prepaid";
        SHIPPER_PREPAID_CONFIRM_URL = BASE_URL + "/shipper_prepaid_confirm";
        GET_VERIFICATION_CODE_SHIPPER_PREPAID = BASE_URL + "/get_verification_code_shipper_prepaid";
        GET_PASSWORD_INFO = BASE_URL + "/get_password_info";
        // VERIFY_RESULT_URL and SET_PWD_RESULT_URL map to "/v" and "/s". A search for a path built
        // from their names will not find them.
        VERIFY_RESULT_URL = BASE_URL + "/v";
        SET_PWD_RESULT_URL = BASE_URL + "/s";

        BALANCE_URL = BASE_URL + "/balance";
        ACCOUNT_INFO_URL = BASE_URL + "/account_info";
        BANK_CARD_URL = BASE_URL + "/bank_card";
        // DEFAULT_CARD_URL ends in a slash like the image addresses and SIGN_URL, so it works as a
        // prefix for one more path segment.
        DEFAULT_CARD_URL = BASE_URL + "/default_card/";
        INTO_MONEY_URL = BASE_URL + "/into_money";
        OUT_MONEY_URL = BASE_URL + "/out_money";
        INIT_PASSWORD = BASE_URL + "/init_password";
        MEMBER_WITH_DRAWAL = BASE_URL + "/member_with_drawal";
        WITH_DRAWAL_VERIFICATION = BASE_URL + "/with_drawal_verification";
        // MybankWithdraw is written in mixed case but maps to the all-lowercase path
        // "/mybankwithdraw".
        MybankWithdraw = BASE_URL + "/mybankwithdraw";
        IN_PROCESS_STATUS = BASE_URL + "/in_process_status";
        SEARCH_CURRENT_BANK = BASE_URL + "/search_current_bank";
        SEARCH_BANK = BASE_URL + "/search_bank";
        SEARCH_ALL_BANK = BASE_URL + "/search_all_bank";
        COMMON_BANK = BASE_URL + "/common_bank";
        ALL_PROVINCE = BASE_URL + "/all_province";
        ALL_CITY = BASE_URL + "/all_city";
        UN_BIND_CARD = BASE_URL + "/un_bind_card";
        BIND_SMALL_AMOUNT_WITH_CHECK_CORP = BASE_URL + "/bind_small_amount_with_check_corp";
        CHECK_AMOUNT_WITH_CORP = BASE_URL + "/check_amount_with_corp";
        CHECK_MSG_CODE_WITH_CORP = BASE_URL + "/check_msg_code_with_corp";
        PAY_WITH_CHECK_CORP = BASE_URL + "/pay_with_check_corp";

        // TransactionRecordActivity sends its pageNum parameter to TRANSACTION_RECORD_URL for
        // every page of the record list, including refreshes and load-more requests.
        TRANSACTION_RECORD_URL = BASE_URL + "/transaction_record";
    }
}
