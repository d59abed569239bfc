package com.pingan.bank.libs.fundverify;

/**
 * 资金核验流程回调.
 */
public interface FundVerifyBack {

    /**
     * 开始核验.
     */
    void startCheck();

    /**
     * 核验处理中.
     */
    void processCheck();

    /**
     * 核验界面已启动.
     */
    void finishCheck();

    /**
     * 参数校验失败.
     *
     * @param msg 失败原因.
     */
    void failedCheck(String msg);
}
