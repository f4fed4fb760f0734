/*
 * Checks that loadWebView starts SdkWebView with the given URL. The page's layout puts a close
 * button before a WebView showing that URL. While the button is touched, its background swaps to
 * the pressed drawable. On release it swaps back and the page finishes.
 */
package com.jalletia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalletia.libiggplugins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private static int background(Button button) {
        // Reports which drawable resource the button's current background was created from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static void touch(Button button, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches at (5,5), inside the button, with no meta state; idling the looper runs whatever
        // the touch posted.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadWebViewShowsThePageBesideACloseButtonThatClosesIt() {
        MainActivity game = Shell.start().get();
        SdkImplement.getInstance().loadWebView("https://example.com/notice?id=42");

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(SdkWebView.class.getName(), opened.getComponent().getClassName());
        SdkWebView page = Robolectric.buildActivity(SdkWebView.class, opened).setup().get();
        // The first child of the content view is the layout: index 0 is the close button and index
        // 1 is the WebView.
        LinearLayout layout = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Button close = (Button) layout.getChildAt(0);
        WebView web = (WebView) layout.getChildAt(1);
        assertEquals("https://example.com/notice?id=42", shadowOf(web).getLastLoadedUrl());

        assertEquals(R.drawable.exit, background(close));
        touch(close, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.exit_press, background(close));
        // Releasing restores the normal drawable and also finishes the activity.
        touch(close, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.exit, background(close));
        assertTrue(page.isFinishing());
    }
}
