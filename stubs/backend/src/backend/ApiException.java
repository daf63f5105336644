package backend;

/** A refused request: answered as {@code {"code":code,"message":message,"results":null}} (HTTP 200). */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
