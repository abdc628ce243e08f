package cn.talnerex.fengwo.Activity.other;

/**
 * 登陆类型
 */
public enum LoginAct$ELoginType {
	NONE(0),
    SINA(1),
    TENCENT(2);
    int value;
    LoginAct$ELoginType(int value) {
        this.value = value;
    }
    public int toValue() {
        return value;
    }
}
