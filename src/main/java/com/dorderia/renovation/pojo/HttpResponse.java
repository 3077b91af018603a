package com.dorderia.renovation.pojo;

/**
 * Envelope of every backend answer: status says whether the call succeeded, data carries the
 * result, errorCode and message say why it did not.
 */
public class HttpResponse<T> {
    private boolean status;
    private T data;
    private int errorCode;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
