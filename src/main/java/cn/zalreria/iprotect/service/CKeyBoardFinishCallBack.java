package cn.zalreria.iprotect.service;

/**
 * 键盘完成(确定/收起)回调.
 */
public interface CKeyBoardFinishCallBack {

    /**
     * @return true 表示关联的输入框随之结束输入
     */
    boolean onFinish();
}
