/*
 * Maps the configuration JSON: a custom block with the testing page URL and a recommended update
 * holding per-platform version info, of which only the Android entry is mapped. Every class is
 * Serializable, and nested levels are null when the JSON omits them, except the custom block,
 * which getCustomJson replaces.
 */
package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app configuration the content server publishes.
 */
public class Config implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("custom_json")
    private CustomJson customJson;

    public Config() {
    }

    public CustomJson getCustomJson() {
        // A missing custom block yields a fresh empty one whose URL and update are null, so
        // callers can chain into it without a null check at this level.
        return customJson != null ? customJson : new CustomJson();
    }

    public static class CustomJson implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("test_page_url")
        private String testPageUrl;
        @SerializedName("recommended_update")
        private RecommendedUpdate recommendedUpdate;

        public CustomJson() {
        }

        public String getTestPageUrl() {
            return testPageUrl;
        }

        public RecommendedUpdate getRecommendedUpdate() {
            return recommendedUpdate;
        }

        /**
         * The app version users are asked to update to, per platform.
         */
        public static class RecommendedUpdate implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Filled from the JSON key "android"; other platforms are not mapped.
             */
            private PlatformInfo android;

            public RecommendedUpdate() {
            }

            public PlatformInfo getAndroid() {
                return android;
            }

            public static class PlatformInfo implements Serializable {
                private static final long serialVersionUID = 1L;

                @SerializedName("version_code")
                private int versionCode;
                private String title;
                private String message;

                public PlatformInfo() {
                }

                public int getVersionCode() {
                    return versionCode;
                }

                public String getTitle() {
                    return title;
                }

                public String getMessage() {
                    return message;
                }
            }
        }
    }
}
