package app.annotation;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.galnefen.jdproject.activity.WebViewActivity;

public class PrivacyPolicySpan extends ClickableSpan{

    public Context context;
    public String url;

    public PrivacyPolicySpan(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // to start an internal WebViewActivity
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("url", url); // save the URL into the intent
        i.putExtra("title", "隐私政策"); // save the title into the intent
        // The context should be an Activity. Starting from another context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(i);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without super, the link colour is not applied either.
        ds.setUnderlineText(false); // no underline
    }
}
