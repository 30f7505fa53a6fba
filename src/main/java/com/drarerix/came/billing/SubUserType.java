package com.drarerix.came.billing;

/**
 * Which price offer a user gets on the subscription page. A new-user discount carries the time
 * it has left; a subscriber keeps the type they had before subscribing.
 */
public enum SubUserType {
    USER_TYPE_NORMAL,
    USER_TYPE_DISCOUNT,
    USER_TYPE_NEW_DISCOUNT,
    USER_TYPE_ONLINE_DISCOUNT,
    USER_TYPE_FEAST_DISCOUNT,
    USER_TYPE_SUBSCRIBER;

    private long discountLeftTime;
    private SubUserType userTypeBeforeSubscribed;

    public long getDiscountLeftTime() {
        return discountLeftTime;
    }

    public void setDiscountLeftTime(long discountLeftTime) {
        this.discountLeftTime = discountLeftTime;
    }

    public SubUserType getUserTypeBeforeSubscribed() {
        return userTypeBeforeSubscribed;
    }

    public void setUserTypeBeforeSubscribed(SubUserType userTypeBeforeSubscribed) {
        this.userTypeBeforeSubscribed = userTypeBeforeSubscribed;
    }
}
