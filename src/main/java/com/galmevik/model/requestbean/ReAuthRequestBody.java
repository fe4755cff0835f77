package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body moving a digital key from an old phone to a new one.
 */
public class ReAuthRequestBody implements Serializable {
    public String oldPhoneId;
    public String newPhoneId;
    public String digitalKeyId;
}
