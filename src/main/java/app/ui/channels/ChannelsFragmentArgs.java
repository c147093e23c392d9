/*
 * Navigation arguments for the channels screen, read from a Bundle by fromBundle. categoryName and
 * channelsUrl are required and must not be null. subCategoryId defaults to -1 and isFromDeepLink
 * to false when their keys are absent. equals, hashCode and toString all use the same four fields,
 * so argument sets with equal values compare equal and hash alike.
 */
package app.ui.channels;

import android.os.Bundle;


import checks.Checks;
import navargs.Arguments;
import navargs.Hashing;

public final class ChannelsFragmentArgs implements Arguments {
    public final String categoryName;
    public final String channelsUrl;
    public final int subCategoryId;
    /**
     * When true, back on the channels screen finishes the activity instead of going through the
     * screen modes.
     */
    public final boolean isFromDeepLink;

    public ChannelsFragmentArgs(String categoryName, String channelsUrl, int subCategoryId, boolean isFromDeepLink) {
        this.categoryName = categoryName;
        this.channelsUrl = channelsUrl;
        this.subCategoryId = subCategoryId;
        this.isFromDeepLink = isFromDeepLink;
    }

    /** The category's name, which the channels screen shows as its label. */
    public final String getLanguage() {
        return categoryName;
    }

    /** The address of the category's channels. */
    public final String getUrl() {
        return channelsUrl;
    }

    /** The sub-category whose channels show; -1 shows them all. */
    public final int getCategoryId() {
        return subCategoryId;
    }

    public static final ChannelsFragmentArgs fromBundle(Bundle bundle) {
        Checks.checkParameter(bundle, "bundle");
        // The class loader is set before any read, because Bundle needs it to unparcel values of
        // app classes.
        bundle.setClassLoader(ChannelsFragmentArgs.class.getClassLoader());

        String categoryName;
        // A missing key and a key holding null both throw, each with its own message.
        if (bundle.containsKey("categoryName")) {
            categoryName = bundle.getString("categoryName");
            if (categoryName == null) {
                throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"categoryName\" is missing and does not have an android:defaultValue");
        }

        String channelsUrl;
        if (bundle.containsKey("channelsUrl")) {
            channelsUrl = bundle.getString("channelsUrl");
            if (channelsUrl == null) {
                throw new IllegalArgumentException("Argument \"channelsUrl\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"channelsUrl\" is missing and does not have an android:defaultValue");
        }

        // With no subCategoryId key the value is -1; a stored 12 comes back as 12.
        int subCategoryId = bundle.containsKey("subCategoryId") ? bundle.getInt("subCategoryId") : -1;
        // With no isFromDeepLink key the arguments count as normal navigation.
        boolean isFromDeepLink = bundle.containsKey("isFromDeepLink") ? bundle.getBoolean("isFromDeepLink") : false;
        return new ChannelsFragmentArgs(categoryName, channelsUrl, subCategoryId, isFromDeepLink);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelsFragmentArgs)) {
            return false;
        }

        ChannelsFragmentArgs other2 = (ChannelsFragmentArgs)other;
        if (!Checks.areEqual(this.categoryName, other2.categoryName)) {
            return false;
        } else if (!Checks.areEqual(this.channelsUrl, other2.channelsUrl)) {
            return false;
        } else if (this.subCategoryId != other2.subCategoryId) {
            return false;
        } else {
            return this.isFromDeepLink == other2.isFromDeepLink;
        }
    }

    @Override
    public int hashCode() {
        // hashCode calls hashCode on categoryName, so it needs that field to be non-null, which
        // fromBundle ensures. The combined value is multiplied by 31 and the deep-link flag adds 1
        // or 0.
        int result = (Hashing.combine(this.channelsUrl, this.categoryName.hashCode() * 31, 31) + this.subCategoryId) * 31;
        boolean isFromDeepLink = this.isFromDeepLink;

        return result + (isFromDeepLink ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ChannelsFragmentArgs(categoryName=");
        builder.append(this.categoryName);
        builder.append(", channelsUrl=");
        builder.append(this.channelsUrl);
        builder.append(", subCategoryId=");
        builder.append(this.subCategoryId);
        builder.append(", isFromDeepLink=");
        // For example, it gives ChannelsFragmentArgs(categoryName=News, channelsUrl=u,
        // subCategoryId=-1, isFromDeepLink=false).
        return builder.append(this.isFromDeepLink).append(')').toString();
    }
}
