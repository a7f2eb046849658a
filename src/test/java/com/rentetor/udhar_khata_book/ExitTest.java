/*
 * Opens the exit dialog by pressing back on the home screen and checks which of its buttons are
 * visible and which intent or dialog each one starts. The subscription flag, the upload flag and
 * the exit banner counter are static fields that these tests set or that the dialog changes.
 * restore puts each of them back after every test.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exit dialog that back opens on the home screen, and the web pages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startApp();
    }

    @After
    public void restore() {
        MainActivity.mSubscribedToDelaroy = false;
        Globle.ontimeupload = 0;
        Globle.exitbanner = 2;
    }

    /**
     * Each back press raises a new exit dialog, which is returned as the latest dialog.
     */
    private CustomDailogExit back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        return (CustomDailogExit) ShadowDialog.getLatestDialog();
    }

    /**
     * Uses each id's resource entry name as the failure message, so a failing check names the
     * view.
     */
    private static void assertShown(Dialog dialog, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(dialog.getContext().getResources().getResourceEntryName(id), shown,
                    dialog.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Takes the next started activity's intent and returns its data string, the address a view
     * intent opens.
     */
    private String opened() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void unpaidExitOffersTheSubscriptionAndAlternatesItsBanners() {
        CustomDailogExit exit = back();
        assertTrue(exit.isShowing());
        // Without a subscription, the first dialog shows the subscribe button, one promotion and
        // the share button. It hides the paid views and the second banner set.
        assertShown(exit, true, R.id.btnSub, R.id.calclite, R.id.btnletterhead2, R.id.shareapp);
        assertShown(exit, false, R.id.ad_free, R.id.btnletterhead, R.id.rateus, R.id.agcalcl);
        exit.findViewById(R.id.shareapp).performClick();
        // Share starts an ACTION_SEND intent, and the promotion button starts a view intent for a
        // store page.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        exit.findViewById(R.id.calclite).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.pccomputeramreli.Cash_Calc_Lite", opened());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());

        // A second back shows the other banner set, so the banners alternate each time the dialog
        // opens.
        exit = back();
        assertShown(exit, true, R.id.rateus, R.id.agcalcl);
        assertShown(exit, false, R.id.btnletterhead2, R.id.shareapp, R.id.calclay);
        exit.findViewById(R.id.rateus).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book", opened());
    }

    @Test
    public void paidExitHidesTheSubscriptionAndPromotionAndOffersTheLetterhead() {
        // With the subscription flag on, the subscribe and promotion views hide and the letterhead
        // button appears.
        MainActivity.mSubscribedToDelaroy = true;
        CustomDailogExit exit = back();
        assertShown(exit, true, R.id.ad_free, R.id.btnletterhead, R.id.shareapp);
        assertShown(exit, false, R.id.btnSub, R.id.calclite, R.id.counter, R.id.apptextlink, R.id.btnletterhead2);
        // The letterhead button closes the exit dialog and then shows CustomDialogLetterhead.
        exit.findViewById(R.id.btnletterhead).performClick();
        assertFalse(exit.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogLetterhead);
    }

    @Test
    public void fullPdfAndExcelFromTheExitDialog() {
        // The full PDF button starts PdfCreatorActivity, and a fresh exit dialog's btnexlall
        // button starts CustomDialogEXCEL as an activity.
        back().findViewById(R.id.btnpdfall).performClick();
        settle();
        assertEquals(PdfCreatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        back().findViewById(R.id.btnexlall).performClick();
        settle();
        assertEquals(CustomDialogEXCEL.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesWhileAnUploadRunsOnlyGoesToTheBack() {
        Globle.ontimeupload = 1;
        CustomDailogExit exit = back();
        // With an upload flagged as running, yes dismisses the dialog and leaves the activity
        // running.
        exit.findViewById(R.id.btn_yes).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subscribeOpensThePurchasePageOnlyOnline() {
        back().findViewById(R.id.btnSub).performClick();
        // Offline, subscribe shows an Internet Not Connected toast. The exit dialog stays the
        // latest dialog, so no page was opened.
        assertTrue(TestSupport.texts(ShadowToast.getLatestToast().getView()).get(0).contains("Internet Not Connected"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDailogExit);

        TestSupport.online(app);
        back().findViewById(R.id.btnSub).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof CustomDialogWebView);
        assertTrue(page.isShowing());
        // The web page dialog's content view holds the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://purchase.example/2023/06/buy.html?m=1", shadowOf(web).getLastLoadedUrl());
    }
}
