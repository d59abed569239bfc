package cn.zalreria.iprotect.service;

/**
 * 键盘输入内容更新回调.
 */
public interface CKeyBoardUpdateCallBack {

    /**
     * @param name   键盘名
     * @param len    已输入长度
     * @param degree 密码复杂度
     */
    void onUpdate(String name, int len, char degree);
}
