/*
 * Opens the book screen with a url extra, the way the album home routes to it. The test checks
 * that the screen's web view loaded exactly that address and that the bottom title shows the
 * one-key book label.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BookActivityTest {

    @Test
    public void opensTheAlbumsBookPage() {
        // the address AlbumHomeActivity hands to UIHelper.popActBook
        String url = "http://mobile.photobook.example/memorybook.html?album_id=7";
        // This test does no backend setup: it only checks what the screen does with its url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("url", url);
        BookActivity act = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("一键成书", ((TextView) act.findViewById(R.id.tvBottomTitle)).getText().toString());
    }
}
