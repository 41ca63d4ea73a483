package com.dradetor.mobile.register.common.libary.data;

/**
 * What NetworkHelper answers: the HTTP status (-1 when no answer came) and the body as text.
 */
public class TaskReturn {

    private int responseCode;
    private String responseMessage;

    public TaskReturn(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
