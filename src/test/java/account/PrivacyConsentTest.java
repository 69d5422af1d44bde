/*
 * Covers the first-start privacy dialog on the main screen. It checks the dialog's three links,
 * the policy page one of them opens, and that agreeing stores a flag so later starts skip the
 * dialog. A second test checks that the standalone agreement page loads its document.
 */
package account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.AgreementActivity;
import cn.galnefen.jdproject.activity.MainActivity;
import cn.galnefen.jdproject.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy consent on first start, its links, and the user agreement / privacy policy pages. */
public class PrivacyConsentTest extends AccountTestBase {

    @Test
    public void consentShownOnceAndLinksOpenPages() {
        signIn();
        // Clearing "agreement" makes this start count as the first, even with a session.
        context().getSharedPreferences("agreement", 0).edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = main.agreementDialog;
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.text_alertContent);
        Spanned text = (Spanned) content.getText();
        // The dialog text carries three clickable spans; the first must cover exactly the policy
        // title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The span's onClick is invoked directly, standing in for a tap on the link.
        links[0].onClick(content);
        Intent page = shadowOf(main).getNextStartedActivity();
        // The page URL is built from the test server's base URL.
        assertEquals(server.baseUrl + "/privacyPolicy.html", page.getStringExtra("url"));

        // Building WebViewActivity from that intent shows that it reads the url extra and sets a
        // matching title.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertEquals(server.baseUrl + "/privacyPolicy.html", shadowOf(web.webView).getLastLoadedUrl());

        // Agreeing hides the dialog and sets isInstalled to true. A main screen built afterwards
        // never creates the dialog, so its field stays null.
        dialog.findViewById(R.id.text_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(context().getSharedPreferences("agreement", 0).getBoolean("isInstalled", false));
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().agreementDialog);
    }

    @Test
    public void agreementPageLoadsTheAgreement() {
        // The agreement page needs no extras: it loads agreement.html from the server base URL on
        // its own.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webview_agreement);
        assertEquals(server.baseUrl + "/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
