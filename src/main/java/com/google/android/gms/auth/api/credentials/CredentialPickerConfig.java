package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * {@link CredentialPickerConfig} allows a client to customize the account picker, such as
 * showing the add account and cancel buttons.
 */
@SafeParcelable.Class(creator = "CredentialPickerConfigCreator")
public final class CredentialPickerConfig extends AbstractSafeParcelable implements
        ReflectedParcelable {

    /** Values for the prompt type. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromptType {
        /**
         * PROMPT_TYPE_1 is the builder default and the value a pre-version-2 parcel maps to when
         * its new-account flag is false.
         */
        int PROMPT_TYPE_1 = 1;

        int PROMPT_TYPE_2 = 2;

        /** Prompt type used for a new account. */
        int PROMPT_TYPE_3 = 3;
    }

    /**
     * Builder for creating a {@link CredentialPickerConfig}.
     *
     * @see CredentialPickerConfig
     */
    public static class CredentialPickerConfigBuilder {
        /**
         * Defaults here become the picker options whenever a request is given no config, since
         * CredentialRequest builds one from an empty builder.
         */
        private boolean showAddAccountButton = false;
        private boolean showCancelButton = true;
        /**
         * Any int is accepted; nothing checks it against the three PromptType values.
         */
        private int promptInternalId = PromptType.PROMPT_TYPE_1;

        /**
         * Sets the prompt type (internal value).
         */
        public CredentialPickerConfigBuilder setPromptInternalId(int promptInternalId) {
            this.promptInternalId = promptInternalId;
            return this;
        }

        /**
         * Sets whether or not to offer account adding (default false).
         */
        public CredentialPickerConfigBuilder setShowAddAccountButton(boolean showAddAccountButton) {
            this.showAddAccountButton = showAddAccountButton;
            return this;
        }

        /**
         * Sets whether or not to show the cancel button (default true).
         */
        public CredentialPickerConfigBuilder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        /**
         * Builds a {@link CredentialPickerConfig}
         */
        public CredentialPickerConfig build() {
            return new CredentialPickerConfig(this);
        }

        /**
         * Sets the prompt type from a new-account flag.
         *
         * @param forNewAccount  If true, the prompt type for a new account is used, otherwise the
         *                       default prompt type.
         * @deprecated             Use {@link #setPromptInternalId(int) setPromptInternalId(prompt)} instead.
         */
        @Deprecated
        public CredentialPickerConfigBuilder setForNewAccount(boolean forNewAccount) {
            // This overwrites any earlier setPromptInternalId call, so whichever of the two
            // setters runs last wins.
            promptInternalId = forNewAccount ? PromptType.PROMPT_TYPE_3 : PromptType.PROMPT_TYPE_1;
            return this;
        }
    }

    /**
     * Field ids are the wire format; renumbering or reusing one breaks parcels exchanged with
     * other builds.
     */
    @SafeParcelable.Field(id = 1000)
    private final int version;

    @SafeParcelable.Field(id = 1, getter = "shouldShowAddAccountButton")
    private final boolean showAddAccountButton;

    @SafeParcelable.Field(id = 2, getter = "shouldShowCancelButton")
    private final boolean showCancelButton;

    /**
     * Kept on the wire so that readers expecting field 3 still get a value derived from the prompt
     * type.
     */
    @Deprecated
    @SafeParcelable.Field(id = 3, getter = "isForNewAccount")
    private final boolean forNewAccount;

    @SafeParcelable.Field(id = 4, getter = "getPromptInternalId")
    private final int promptInternalId;

    @SafeParcelable.Constructor
    /* package */ CredentialPickerConfig(
            @SafeParcelable.Param(id = 1000) int version,
            @SafeParcelable.Param(id = 1) boolean showAddAccountButton,
            @SafeParcelable.Param(id = 2) boolean showCancelButton,
            @SafeParcelable.Param(id = 3) boolean forNewAccount,
            @SafeParcelable.Param(id = 4) int promptInternalId) {
        this.version = version;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;

        // Before version 2 only the boolean existed, so the prompt type is derived from it; from
        // version 2 the int is authoritative and the boolean is derived from it. For example,
        // version 1 with forNewAccount true yields prompt 3, and version 2 with prompt 3 yields
        // forNewAccount true.
        if (version < 2) {
            this.forNewAccount = forNewAccount;
            this.promptInternalId = forNewAccount ? PromptType.PROMPT_TYPE_3 : PromptType.PROMPT_TYPE_1;
        } else {
            this.forNewAccount = promptInternalId == PromptType.PROMPT_TYPE_3;
            this.promptInternalId = promptInternalId;
        }
    }

    private CredentialPickerConfig(CredentialPickerConfigBuilder builder) {
        // The builder always writes version 2, so the false passed for forNewAccount is ignored
        // and the flag comes from the builder's prompt type.
        this(
                2 /* version for this actual class */,
                builder.showAddAccountButton,
                builder.showCancelButton,
                false /* forNewAccount */,
                builder.promptInternalId);
    }

    @Deprecated
    public final boolean isForNewAccount() {
        // Derived from the prompt type rather than the stored flag, so it stays consistent even
        // for parcels whose field 3 disagreed.
        return promptInternalId == PromptType.PROMPT_TYPE_3;
    }

    /**
     * Returns true if the add account button is shown, false otherwise.
     */
    public final boolean shouldShowAddAccountButton() {
        return showAddAccountButton;
    }

    /**
     * Returns true if the cancel button is shown, false otherwise.
     */
    public final boolean shouldShowCancelButton() {
        return showCancelButton;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 1, shouldShowAddAccountButton());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 2, shouldShowCancelButton());
        // Written from the derived value, so a version 1 reader sees the same new-account meaning
        // that the prompt type carries.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 3, isForNewAccount());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 4, promptInternalId);
        // Version is written last, but SafeParcel reads fields by id, so the order of writes here
        // does not matter to the reader.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1000, version);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public static final Creator<CredentialPickerConfig> CREATOR =
            new CredentialPickerConfigCreator();
}
