package cn.zalreria.iprotect.plugin;

/**
 * 键盘状态回调(打开/收起/更新).
 */
public interface CKeyBoardStateInterface {

    /**
     * @param funcName  接收状态的JS函数名
     * @param kbdName   键盘名
     * @param state     状态信息
     * @param inpStrLen 已输入长度
     */
    void receive(String funcName, String kbdName, String state, int inpStrLen);
}
