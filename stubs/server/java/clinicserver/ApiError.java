package clinicserver;

/** Thrown by a handler to answer {@code {"respCode":code,"respMsg":message}} instead of success. */
public class ApiError extends RuntimeException {
    public static final int FAILED = 1002;
    public final int code;

    public ApiError(String message) {
        this(FAILED, message);
    }

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
