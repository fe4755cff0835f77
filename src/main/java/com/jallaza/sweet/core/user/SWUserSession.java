/*
 * Holds one user's identity and tokens along with an open map of extra properties, and lets them
 * travel between Android components as a Parcel. updateSWUserSession sends known keys to their
 * setters and puts any other key into the property map. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.jallaza.sweet.core.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public final class SWUserSession implements Parcelable {

    /**
     * The Android Parcelable machinery uses this creator to rebuild sessions from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<SWUserSession> CREATOR = new Creator<SWUserSession>() {
        @Override
        public SWUserSession createFromParcel(Parcel in) {
            return new SWUserSession(in);
        }

        @Override
        public SWUserSession[] newArray(int size) {
            return new SWUserSession[size];
        }
    };

    private String userId;
    private String avatar;
    private String name;

    private ArrayList<String> tags;
    private String token;

    private String refreshtoken;

    /**
     * Starts as an empty map, so setUserProperties works on a fresh session; the Parcel
     * constructor replaces it with the map read back from the Parcel.
     */
    private HashMap<String, Object> userProperties = new HashMap<>();

    public SWUserSession() {
    }

    /**
     * The read order is userId, avatar, name, token, tags, refreshtoken, then the map, matching
     * writeToParcel. If one side is reordered, values land in the wrong fields or the read fails.
     */
    protected SWUserSession(Parcel in) {
        userId = in.readString();
        avatar = in.readString();
        name = in.readString();
        token = in.readString();
        tags = in.createStringArrayList();
        refreshtoken = in.readString();
        userProperties = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Updates the field named by key; any other key is stored in the user properties.
     * @param key the field name, or a custom property key.
     * @param value the new value.
     */
    public void updateSWUserSession(String key, Object value) {
        // Switching on a null key throws NullPointerException. A value of the wrong type throws
        // ClassCastException at the cast. An unknown key such as "email" falls to the default
        // branch and becomes a property entry.
        switch (key) {
            case "userId":
                this.setUserId((String) value);
                break;
            case "avatar":
                this.setAvatar((String) value);
                break;
            case "name":
                this.setName((String) value);
                break;
            case "tags":
                // Only the cast to ArrayList is checked at runtime; the element type is not
                // checked.
                this.setTags((ArrayList<String>) value);
                break;
            case "token":
                this.setToken((String) value);
                break;
            case "refreshtoken":
                this.setRefreshtoken((String) value);
                break;
            default:
                setUserProperties(key, value);
                break;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getRefreshtoken() {
        return refreshtoken;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public HashMap<String, Object> getUserProperties() {
        return userProperties;
    }

    /**
     * Adds or overwrites a single entry; other properties are left as they were.
     */
    public void setUserProperties(String userKey, Object userValue) {
        this.userProperties.put(userKey, userValue);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(avatar);
        parcel.writeString(name);
        parcel.writeString(token);
        parcel.writeStringList(tags);
        parcel.writeString(refreshtoken);
        parcel.writeMap(userProperties);
    }
}
