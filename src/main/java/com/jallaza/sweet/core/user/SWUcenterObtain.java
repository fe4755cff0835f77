/*
 * Typed, key-based read and write access to the members of a user-center object.
 */
package com.jallaza.sweet.core.user;

public interface SWUcenterObtain {
    public <T> T getUcenterMenber(String key, Class<T> clazz);
    public <T> void setUcenterMember(String key, T value);
}
