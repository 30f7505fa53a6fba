/*
 * Serializable holder for account state: flags for phone need, registration and showing a user
 * info form, plus required field names and a User. Each getter returns its field and each setter
 * replaces it, with no checks or copying.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import java.io.Serializable;

public class AccountData implements Serializable {
    private boolean need_phone;
    private boolean registered;
    /**
     * getRequiredFields returns this same array, so a caller who edits its elements changes this
     * object too.
     */
    private String[] required_fields;
    private boolean show_user_info_form;
    /**
     * Java serialization of an instance with a non-null user fails unless User is itself
     * serializable.
     */
    private User user;

    public String[] getRequiredFields() {
        return this.required_fields;
    }

    public User getUser() {
        return this.user;
    }

    public boolean isNeedPhone() {
        return this.need_phone;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public boolean isShowUserInfoForm() {
        return this.show_user_info_form;
    }

    public void setNeedPhone(boolean needPhone) {
        this.need_phone = needPhone;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setRequiredFields(String[] requiredFields) {
        this.required_fields = requiredFields;
    }

    public void setShowUserInfoForm(boolean showUserInfoForm) {
        this.show_user_info_form = showUserInfoForm;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
