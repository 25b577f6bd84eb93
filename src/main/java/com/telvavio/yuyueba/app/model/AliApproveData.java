/*
 * Serializable pair of Strings, a ticket id and a token, each set and read on its own; both stay
 * null until their setter is called.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class AliApproveData implements Serializable {
    private String ticketId;
    private String token;

    public String getTicketId() {
        return ticketId;
    }

    public String getToken() {
        return token;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
