/*
 * Configuration of one content service: its URLs, analytics settings, language and the features it
 * turns on. A few getters derive values rather than return fields: system properties can replace
 * the content and proxy-config URLs for the whole process, the numeric service id falls back to
 * id, and fonts are loaded from the app's assets. Services compare equal by id alone.
 */
package org.pritetix.model.entity;

import android.graphics.Typeface;

import com.voanews.voaru.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.Serializable;

import org.pritetix.RfeApplication;

public class Service implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The one setting that points every service at another content server (e.g. the local
     * stand-in for runs and tests); without it the built-in URL is used.
     */
    public static final String SERVICE_URL_PROPERTY = "org.pritetix.serviceUrl";

    /** Likewise for the URL of the proxy's server config (e.g. the stand-in's made-up one). */
    public static final String PROXY_CONFIG_URL_PROPERTY = "org.pritetix.proxyConfigUrl";

    /**
     * Internal id. It decides equality and hashing, and it is the fallback for getServiceId.
     */
    private int id;
    private String analyticsSiteId;
    private String analyticsDevSuite;
    private String analyticsTestSuite;
    private String chartbeatDomain;
    private String analyticsPropertyName;
    private String language;
    private String analyticsReportSuites;
    private String serviceCode;
    private String regionName;
    private String languageName;
    private String languageNameLocalized;
    private String serviceName;
    private String serviceIsoLocale;
    /**
     * The built-in content URL, used only when the serviceUrl system property is unset or empty.
     */
    private String serviceUrl;
    private boolean rtl;
    private boolean primary;
    private boolean videoContent;
    private boolean testing;
    private boolean audioContent;
    private boolean enableAudioBottomBarMenuItem;
    private boolean enableVideoBottomBarMenuItem;
    /**
     * Kept as text and parsed by getServiceId, so a blank or non-numeric value yields id instead.
     */
    private String serviceId;
    private String mobileAppLandingPage;
    private boolean enableAudioScheduleTab;
    private String secondaryLanguageCode;
    private boolean enableVideoScheduleTab;
    /**
     * Font names without folder or extension; fontPath turns a name into fonts/<name>.ttf under
     * the assets.
     */
    private String secondaryLightFont;
    private String secondaryBoldFont;
    private String secondaryRegularFont;
    /**
     * Built-in proxy-config URL, used only when its system property is unset or empty.
     */
    private String proxyConfigUrl;

    public Service() {
    }

    /**
     * Sets every field by position. Many neighbouring parameters share a type, so swapping two
     * still compiles.
     */
    public Service(int id, String analyticsSiteId, String analyticsDevSuite, String analyticsTestSuite,
                   String chartbeatDomain, String analyticsPropertyName, String language,
                   String analyticsReportSuites, String serviceCode, String regionName, String languageName,
                   String languageNameLocalized, String serviceName, String serviceIsoLocale, String serviceUrl,
                   boolean rtl, boolean primary, boolean videoContent, boolean testing, boolean audioContent,
                   boolean enableAudioBottomBarMenuItem, boolean enableVideoBottomBarMenuItem, String serviceId,
                   String mobileAppLandingPage, boolean enableAudioScheduleTab, String secondaryLanguageCode,
                   boolean enableVideoScheduleTab, String secondaryLightFont, String secondaryBoldFont,
                   String secondaryRegularFont, String proxyConfigUrl) {
        this.id = id;
        this.analyticsSiteId = analyticsSiteId;
        this.analyticsDevSuite = analyticsDevSuite;
        this.analyticsTestSuite = analyticsTestSuite;
        this.chartbeatDomain = chartbeatDomain;
        this.analyticsPropertyName = analyticsPropertyName;
        this.language = language;
        this.analyticsReportSuites = analyticsReportSuites;
        this.serviceCode = serviceCode;
        this.regionName = regionName;
        this.languageName = languageName;
        this.languageNameLocalized = languageNameLocalized;
        this.serviceName = serviceName;
        this.serviceIsoLocale = serviceIsoLocale;
        this.serviceUrl = serviceUrl;
        this.rtl = rtl;
        this.primary = primary;
        this.videoContent = videoContent;
        this.testing = testing;
        this.audioContent = audioContent;
        this.enableAudioBottomBarMenuItem = enableAudioBottomBarMenuItem;
        this.enableVideoBottomBarMenuItem = enableVideoBottomBarMenuItem;
        this.serviceId = serviceId;
        this.mobileAppLandingPage = mobileAppLandingPage;
        this.enableAudioScheduleTab = enableAudioScheduleTab;
        this.secondaryLanguageCode = secondaryLanguageCode;
        this.enableVideoScheduleTab = enableVideoScheduleTab;
        this.secondaryLightFont = secondaryLightFont;
        this.secondaryBoldFont = secondaryBoldFont;
        this.secondaryRegularFont = secondaryRegularFont;
        this.proxyConfigUrl = proxyConfigUrl;
    }

    public int getId() {
        return id;
    }

    public int getServiceId() {
        try {
            // Surrounding spaces are ignored, so " 42 " gives 42.
            return Integer.parseInt(serviceId.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return id;
        }
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceUrl() {
        // The system property is read on every call, so setting or clearing it takes effect at
        // once for all services.
        String override = System.getProperty(SERVICE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            return override.endsWith("/") ? override : override + "/";
        }
        return serviceUrl;
    }

    public String getProxyConfigUrl() {
        String override = System.getProperty(PROXY_CONFIG_URL_PROPERTY);
        // Unlike the service URL, the override is returned unchanged with no slash added, and an
        // empty property counts as unset.
        return override != null && !override.isEmpty() ? override : proxyConfigUrl;
    }

    public String getMobileAppLandingPage() {
        return mobileAppLandingPage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getServiceIsoLocale() {
        return serviceIsoLocale;
    }

    public String getLanguage() {
        return language;
    }

    public Language asLanguage() {
        // A new Language is built on each call, and it equals any other Language with the same
        // serviceIsoLocale.
        return new Language(languageName, languageNameLocalized, serviceIsoLocale, rtl);
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isRtl() {
        return rtl;
    }

    public boolean hasVideoContent() {
        return videoContent;
    }

    public boolean hasAudioContent() {
        return audioContent;
    }

    public boolean isEnableAudioBottomBarMenuItem() {
        return enableAudioBottomBarMenuItem;
    }

    public boolean isEnableVideoBottomBarMenuItem() {
        return enableVideoBottomBarMenuItem;
    }

    public boolean isEnableAudioScheduleTab() {
        return enableAudioScheduleTab;
    }

    public boolean isEnableVideoScheduleTab() {
        return enableVideoScheduleTab;
    }

    public String getSecondaryRegularFontPath() {
        // Only the asset path is returned, for callers that load the font themselves.
        return fontPath(secondaryRegularFont);
    }

    public Typeface getSecondaryBoldFont() {
        // When there is no application instance or the load yields null, the default bold typeface
        // is returned, so callers always get a font.
        RfeApplication application = RfeApplication.getInstance();
        Typeface typeface = application != null ? TypefaceUtils.load(application.getAssets(), fontPath(secondaryBoldFont)) : null;
        return typeface != null ? typeface : Typeface.DEFAULT_BOLD;
    }

    private static String fontPath(String fontName) {
        return "fonts/" + fontName + ".ttf";
    }

    /**
     * The logo resources are the same for every service, whatever its fields hold.
     */
    public int getLogoRes() {
        return R.drawable.logo;
    }

    public int getLogoResInverted() {
        return R.drawable.logo_inverted;
    }

    public int getLogoResWhite() {
        return R.drawable.logo_white;
    }

    public int getLeanbackMainScreenLogo() {
        return R.drawable.leanback_main_logo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Service)) return false;
        // Only id is compared, so two services with the same id but different URLs are equal;
        // hashCode returns the id to match.
        return id == ((Service) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Shows the service name with the region in parentheses; for example, name Russian and
        // region Europe give "Russian (Europe)".
        return serviceName + " (" + regionName + ")";
    }
}
