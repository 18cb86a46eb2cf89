package com.solnelor.shiyi.ui.album;

/**
 * 寻找记忆的帮助: the page at the "url" extra, in a WebView, as BookActivity shows its page.
 */
public class HelperSearchMemoryActivity extends BookActivity {

    @Override
    public void onPostLoad() {
        super.onPostLoad();
        // This runs after super, which sets the BookActivity title, so this title wins.
        setTitle("寻找记忆");
    }
}
