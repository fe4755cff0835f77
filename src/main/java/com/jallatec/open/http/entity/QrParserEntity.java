package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * A scanned login code as the TSP parses it; its status carries the client to bind.
 */
public class QrParserEntity implements Serializable {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status implements Serializable {
        private String clientId;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }
}
