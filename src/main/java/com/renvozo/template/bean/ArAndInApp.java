/*
 * Read-only holder for a category number, a number and nested paid information carrying a goods
 * id. The snake_case fields have no setters and are exposed through camelCase getters.
 */
package com.renvozo.template.bean;

public class ArAndInApp extends BaseBean {

    private int category_number;
    private int number;
    private PaidInfo paid_info;

    public int getCategoryNumber() {
        return category_number;
    }

    public int getNumber() {
        return number;
    }

    public PaidInfo getPaidInfo() {
        return paid_info;
    }

    /**
     * As an inner class rather than a static one, each PaidInfo is tied to an enclosing ArAndInApp
     * instance, and the same holds for Item.
     */
    public class PaidInfo extends  BaseBean {
        private String goods_id;

        public String getGoodsId() {
            return goods_id;
        }
    }

    public class Item extends  BaseBean {
        private String number;
        private String sample_picture;

        public String getNumber() {
            return number;
        }

        public String getSamplePicture() {
            return sample_picture;
        }
    }
}
