/*
 * Groups the app's fixed values into nested static holder classes that callers reach by qualified
 * name, such as Constants.URL.SUB_URL.ALBUMS. Request URLs are built by appending one SUB_URL path
 * to URL.SERVER_URL and then a query string, as the album helpers do. The classes hold only
 * compile-time constants and no state.
 */
package com.solnelor.shiyi.constant;

public class Constants {
    public static class SYSTEM {
        public static class SUB_SYSTEM_TYPE {
            public static final String SYSTEM_TYPE = "android";
        }
    }

    public static class URL {
		 /**
		  * Base address that the shown helpers always write first. It has no trailing slash, and
		  * every SUB_URL path starts with '/', so joining the two gives exactly one separator.
		  */
		 public static final String SERVER_URL = "https://api.photoshare.example";

        public static class SUB_URL {
            /**
             * Each path is bare, with no query part; helpers append "?name=value" pairs after it.
             */
            public static final String USER_USER_RELATION = "/getUserUserRelation";

            public static final String USER_LOGIN_URL = "/login";
            public static final String USER_LOGOUT_URL = "/logout";
            public static final String USER_REGISTER_URL = "/register";
            /**
             * Same value as USER_UPDATE below, so either constant yields the identical path.
             */
            public static final String USER_UPDATE_URL = "/update";
            public static final String USER_CHECKCODE_URL = "/verifyPhone";

            public static final String USERS = "/users";
            public static final String GET_SEARCH_USERS = "/searchUsers";
            public static final String GET_USER_BY_PHONES = "/getUsersByPhones";
            public static final String GET_OWN_ALBUMS_URL = "/getOwnAlbums";
            public static final String GET_RELATED_ALBUMS = "/getRelatedAlbums";
            public static final String GET_OWN_AND_RELATED_ALBUMS = "/getOwnAndRelatedAlbums";
            public static final String GET_ACTIONS = "/getActions";
            public static final String GET_FOLLOW_ALBUMS = "/getFollowAlbums";
            /**
             * Used with "/" and an id appended. For id 42 the album helper builds SERVER_URL +
             * "/albums/42?isWithCollaborators=true&isWithUser=true".
             */
            public static final String ALBUMS = "/albums";
            public static final String USER_UPDATE = "/update";
            public static final String USER_RECOVERPASSWORD = "/recoverPassword";
            public static final String ALBUM_USER_FOLLOWS = "/albumUserFollows";
            public static final String ALBUM_USER_COLLABORATES = "/albumUserCollaborates";
            public static final String USER_USER_FOLLOWS = "/userUserFollows";
            public static final String FOLLOWERS = "/getFollowers";
            public static final String FANS = "/getFans";
            public static final String MESSAGES = "/messages";

            /**
             * 获取所有消息
             */
            public static final String ALLMESSAGES = "/getAllMessages";

            /**
             * 获取所有未读消息
             */
            public static final String ALLUNREADMESSAGES = "/getAllUnreadMessages";

            public static final String UPLOAD_PICTURE = "/pictures";
            public static final String MEMORIES = "/memories";
            public static final String LIKES = "/likes";
            public static final String COMMENTS = "/comments";
            public static final String QINIU_UPTOKEN = "/getQiniuUptoken";
        }
    }

    public static class NETWORK {
        public static class REQUEST_METHOD {
            /**
             * The request method is identified by an int code rather than a string, and POST is
             * the only code defined here.
             */
            public static final int POST = 1;
        }
    }

    public static class IMAGE {
        /**
         * The width and height are separate constants, so each caller reads the pair by name.
         */
        public static final int requestWidth = 800;
        public static final int requestHeight = 1200;
    }
}
