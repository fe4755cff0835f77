package com.jallatec.open.http.entity.response;

import java.io.Serializable;

/**
 * The content behind a scanned device code.
 */
public class ExAuthGetCodeContentResponse implements Serializable {
    public String codeType;
    public String content;
    public String clientId;
}
