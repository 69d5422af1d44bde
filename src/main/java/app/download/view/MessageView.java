package app.download.view;

import app.mvp.BaseView;

/**
 * filename：MessageView
 * <p>
 * Description：信息接口
 */
public interface MessageView extends BaseView {
    /**
     * 显示信息
     *
     * @param msg 消息内容
     */
    void showPhoneUrl(String msg);
}
