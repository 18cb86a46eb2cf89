/*
 * Shared constants for the find feature: a page size for rank-list albums, a 16:9 aspect ratio,
 * key strings grouped under EXTRAS_TAG, and the server base URL with the endpoint paths that the
 * data helpers join into request URLs.
 */
package com.solnelor.shiyi.find.constant;

public class Constants {

    /**
     * 排行榜图集每页显示图集数目
     */
    public static final int RANK_LIST_PAGE_LIMIT = 10;

    /**
     * Computed in float arithmetic, so the value is about 1.778; the int expression 16 / 9 would
     * truncate to 1.
     */
    public static final float RATIO_16_TO_9 = 16F / 9F;

    public static class EXTRAS_TAG {
        public static final String TAG = "albums_tag";
        public static final String TARGET_USER_ID = "user_id";
        public static final String TITLE = "title";
        public static final String WEB_URL = "web_url";
        public static final String ALBUM_ID = "albumId";
    }

    public static class URL {
        public static final String SERVER_URL = "https://api.itimepost.com";

        /**
         * Each path begins with a slash and is concatenated directly after SERVER_URL, for example
         * SERVER_URL + TAGS, so SERVER_URL must not end with a slash.
         */
        public static class SUB_URL {
            public static final String TAGS = "/tags";
            public static final String DAILIES = "/dailies";
            public static final String ALBUM_RANK_LIST = "/albumRanklist";
            public static final String ALBUM_USER_FOLLOWS = "/albumUserFollows";
            public static final String USER_USER_FOLLOWS = "/userUserFollows";
            public static final String GET_SEARCH_ALBUMS = "/searchAlbums";
            public static final String GET_SEARCH_USERS = "/searchUsers";
            public static final String GET_ALBUM_USER_RELATION = "/getAlbumUserRelation";
            public static final String GET_USER_USER_RELATION = "/getUserUserRelation";
        }
    }
}
