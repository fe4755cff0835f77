package com.galmevik.model.requestbean;

import java.io.Serializable;

/**
 * Request body resetting a digital key's owner.
 */
public class ResetOwnerRequestBody implements Serializable {
    public String digitalkeyId;
}
