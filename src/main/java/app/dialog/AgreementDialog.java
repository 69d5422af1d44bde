/*
 * Shows a blocking consent prompt whose text links to the privacy policy and user agreement pages
 * under the server base URL. onCreate builds the message, attaches link spans and blue colour
 * spans at fixed character offsets, and wires two buttons. Agreeing stores a flag in the agreement
 * preferences and closes the dialog; quitting closes it and ends the process.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.annotation.PrivacyPolicySpan;
import app.annotation.ServerConfig;
import app.annotation.UserAgreementSpan;

import cn.galnefen.cloudimage.R;

public class AgreementDialog extends  Dialog {
   public Context context;

    public SharedPreferences preferences;
    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Neither an outside tap nor Back dismisses it, so the user must pick one of the two buttons.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setContentView(R.layout.layout_agreement);
    TextView text_agree = findViewById(R.id.text_agree);
    TextView text_quit = findViewById(R.id.text_quit);
    TextView text_alertcontent = findViewById(R.id.text_alertContent);
    String alertContent="感谢您信任并使用示例科技下“示例健康通”产品和服务。\n  \n依据最新法律要求，我们更新了"+"《隐私政策》"+",特向您说明，在使用我们的服务时，我们如何收集、使用、储存和分享这些信息，以及我们为您提供的访问、更新、控制和保护这些信息的方式。\n  \n请您充分阅读、理解"+"《用户协议》";
    alertContent+="和";
    alertContent+="《隐私政策》";
    alertContent+="以及本提示的全部内容。点击“同意”按钮，即表示您已同意前述协议全部条款。";

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(alertContent);
    PrivacyPolicySpan policySpan = new PrivacyPolicySpan(context, ServerConfig.resolveBaseUrl()+"/privacyPolicy.html");
    // Routes taps on the text to any clickable spans in it.
    text_alertcontent.setMovementMethod(LinkMovementMethod.getInstance());

    // Offsets are fixed positions in alertContent: 44 characters come before the first 《隐私政策》,
    // which covers 44 to 50. 《用户协议》 covers 128 to 134, 和 sits at 134, and the second 《隐私政策》 covers
    // 135 to 141. Editing any earlier text shifts all of them.
    spannableStringBuilder.setSpan(policySpan,44,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    UserAgreementSpan userAgreementSpan = new UserAgreementSpan(context, ServerConfig.resolveBaseUrl()+"/agreement.html");
    spannableStringBuilder.setSpan(userAgreementSpan,128,134, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // A second span object is needed because setting the same span again on a Spannable moves it
    // instead of adding another.
    PrivacyPolicySpan secondPolicySpan = new PrivacyPolicySpan(context, ServerConfig.resolveBaseUrl()+"/privacyPolicy.html");

    spannableStringBuilder.setSpan(secondPolicySpan,135,141, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ForegroundColorSpan foreground=new ForegroundColorSpan(Color.BLUE);
    spannableStringBuilder.setSpan(foreground,44,50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE),128,134,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE),135,141,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    text_alertcontent.setText(spannableStringBuilder);
    //点击同意按钮后，再点开就不显示该界面了。
    text_agree.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preferences = getContext().getSharedPreferences("agreement",Context.MODE_PRIVATE);
            // commit writes the flag synchronously before the dialog closes, so it is stored even
            // if the app ends right after.
            preferences.edit().putBoolean("isInstalled",true).commit();
            dismiss();
        }
    });
    text_quit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("TAG", "onClick: 拒绝并退出");
            dismiss();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    });
}
}
