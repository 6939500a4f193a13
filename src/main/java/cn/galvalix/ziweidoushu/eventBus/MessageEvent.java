/*
 * Event carrying a message string plus either an AddUserBean or a login flag, depending on which
 * constructor built it. The other field keeps its default: userBean is null after the flag
 * constructor, and isLoginFlag is false after the bean constructor. All three fields can be
 * changed later through setters.
 */
package cn.galvalix.ziweidoushu.eventBus;

import cn.galvalix.ziweidoushu.widget.AddUserBean;

/**
 * 与具体业务相关的事件
 *
 */

public class MessageEvent {

    private String message;
    private AddUserBean userBean;
    private boolean isLoginFlag;

    public MessageEvent(String message, AddUserBean userBean) {
        this.message = message;
        this.userBean = userBean;
    }

    public boolean getLoginFlag() {
        return isLoginFlag;
    }

    public String getMessage() {
        return message;
    }

    public AddUserBean getUserBean() {
        return userBean;
    }

    public void setLoginFlag(boolean loginFlag) {
        isLoginFlag = loginFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserBean(AddUserBean userBean) {
        this.userBean = userBean;
    }

    public MessageEvent(String message, boolean isLoginFlag) {
        this.message = message;
        this.isLoginFlag = isLoginFlag;
    }
}
