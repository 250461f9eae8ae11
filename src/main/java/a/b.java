package a;

/** The JSON error: malformed JSON, or a missing or mistyped value. Unchecked. */
public class b extends RuntimeException {

    public b(Throwable cause) {
        super(cause);
    }
}
