/*
 * Represents a category or show read from JSON or built locally, tied to a service by id. The
 * service is looked up in ServiceRegistry on each use and, together with the id, defines equality.
 * The negative id constants name special feeds; the testing one is built from a URL.
 */
package org.pritetix.model.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.base.ParcelableEntity;

/**
 * A news category, or a show (program) of audio or video episodes.
 */
public class Category extends ParcelableEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int ID_BREAKING_NEWS = -1001;
    public static final int ID_TOP_STORIES = -1002;
    public static final int ID_TESTING = -1003;

    private int id;
    private String name;
    private String description;
    private String icon;
    @SerializedName("square_icon")
    private String squareIcon;
    @SerializedName("service_id")
    private int serviceId;
    @SerializedName("program_page")
    private boolean programPage;
    /**
     * Read from the JSON key "url" or set by createTestingArticles.
     */
    private String url;

    public Category() {
    }

    public Category(int id, String name, Service service) {
        this.id = id;
        this.name = name;
        // A null service leaves the service id at 0.
        this.serviceId = service != null ? service.getId() : 0;
    }

    /**
     * The feed of the testing page the config names; its articles come from that URL.
     */
    public static Category createTestingArticles(String url) {
        // The feed belongs to whichever service is current when it is built.
        Category category = new Category(ID_TESTING, "Testing", ServiceRegistry.getCurrentService());
        category.url = url;
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getSquareIcon() {
        // Falls back to the regular icon when the square one is null or empty.
        return squareIcon != null && !squareIcon.isEmpty() ? squareIcon : icon;
    }

    public Service getService() {
        return ServiceRegistry.getService(serviceId);
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean hasProgramPage() {
        return programPage;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category other = (Category) o;
        // The same id under two services gives two different categories; hashCode combines the
        // same parts.
        return id == other.id && getService().equals(other.getService());
    }

    @Override
    public int hashCode() {
        return 31 * id + getService().hashCode();
    }

    @Override
    public String toString() {
        // The name alone, which may be null.
        return name;
    }
}
