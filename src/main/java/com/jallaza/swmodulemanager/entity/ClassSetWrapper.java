package com.jallaza.swmodulemanager.entity;

import java.util.Set;

/**
 * The module class names to use before the user agrees to the privacy policy.
 */
public class ClassSetWrapper {

    private Set<String> classNames;

    public Set<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(Set<String> classNames) {
        this.classNames = classNames;
    }
}
