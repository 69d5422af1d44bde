/*
 * Clickable text span that opens WebViewActivity with the given url and the fixed title "用户协议",
 * and draws its text without an underline.
 */
package app.annotation;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import cn.galnefen.jdproject.activity.WebViewActivity;

/**
 * 用户协议点击事件
 */
public class UserAgreementSpan extends ClickableSpan {
    public Context context;
    public String url;

    public UserAgreementSpan(Context context,String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // 跳转到网页展示用户协议
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","用户协议");
        Log.d("TAG", "onClick: 弹出框url： "+url);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 去除下划线
        ds.setUnderlineText(false);
    }

}
