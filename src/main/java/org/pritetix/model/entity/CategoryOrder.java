/*
 * Records a followed category's position by category id and service id rather than by object; the
 * nested wrapper pairs a Category object with its position, and that position can be changed in
 * place.
 */
package org.pritetix.model.entity;

import java.io.Serializable;

/**
 * The stored position of a followed category.
 */
public class CategoryOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private int categoryId;
    private int serviceId;
    private int order;

    public CategoryOrder() {
    }

    public CategoryOrder(Category category, int order) {
        this.categoryId = category.getId();
        // The category's service must resolve here, since its id is what gets stored.
        this.serviceId = category.getService().getId();
        this.order = order;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getOrder() {
        return order;
    }

    /**
     * A followed category with the position it is shown at.
     */
    public static class CategoryOrderWrapper implements Serializable {
        private static final long serialVersionUID = 1L;

        private Category category;
        private int order;

        public CategoryOrderWrapper() {
        }

        public CategoryOrderWrapper(Category category, int order) {
            this.category = category;
            this.order = order;
        }

        public Category getCategory() {
            return category;
        }

        public int getOrder() {
            return order;
        }

        /**
         * The only mutable field, so a position can change without rebuilding the wrapper.
         */
        public void setOrder(int order) {
            this.order = order;
        }
    }
}
