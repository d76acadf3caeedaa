package cn.valleria.kkcore.ca;

/**
 * The server's answer: a code (200 for success), a message and the data.
 */
public class NetResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
